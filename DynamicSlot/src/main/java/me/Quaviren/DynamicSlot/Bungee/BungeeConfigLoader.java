/*
 * Loads the plugin's YAML configuration from config.yml in its data folder. If that read throws an
 * IOException, it loads the bundled default resource instead, so callers always get a
 * Configuration back.
 */
package me.Quaviren.DynamicSlot.Bungee;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class BungeeConfigLoader {

    public static Configuration getconfig(Plugin plugin){
        // Taking the absolute form of the data folder keeps the path from depending on the process
        // working directory.
        File file = new File(plugin.getDataFolder().getAbsoluteFile(), "config.yml");
        return getconfig(file);
    }

    /**
     * The Plugin overload only builds the config.yml path and delegates here.
     */
    public  static Configuration getconfig(File file){
        try {
            return ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
        } catch (IOException e) {
            // A missing or unreadable file yields the shipped defaults.
            return ConfigurationProvider.getProvider(YamlConfiguration.class).load(BungeeConfigLoader.class.getResourceAsStream("/me/Quaviren/DynamicSlot/Bukkit/defaultconfig.yml"));
        }

    }

}
