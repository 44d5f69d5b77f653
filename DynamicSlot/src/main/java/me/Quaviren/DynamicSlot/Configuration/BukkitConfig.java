/*
 * Loads the plugin's slot settings from config.yml in the plugin's data folder into the inherited
 * DSConfig fields, and writes the same fields back through the plugin's own configuration. If the
 * file is missing, the bundled default file is copied there first. The constructor runs the
 * file-based load, which hands the parsed YAML to the Configuration overload. The kick message
 * formatter and the full check then read the loaded fields.
 */
package me.Quaviren.DynamicSlot.Configuration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.bukkit.ChatColor;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class BukkitConfig extends DSConfig {
    public BukkitConfig(Plugin plugin) throws IOException {
        LoadConfig(plugin);
    }

    public String GetKickFullMessage() {
        String message = kickfullmsg;
        // "-1" returns a fixed fallback text and skips all formatting.
        if ("-1".equals(message)) {
            return "Server is FULL!";
        }
        // Every hyphen becomes a space, so "Server-is-full" shows as "Server is full". The
        // %newline% marker then becomes a line break, and & codes become colours.
        message = message.replace("-", " ");
        message = message.replaceAll("%newline%", "\n");
        message = ChatColor.translateAlternateColorCodes('&', message);
        return message;
    }

    public boolean isServerFull(Plugin plugin) {
        // The comparison is strict: with playerlimit 20, the server counts as full only once 21
        // players are online.
        return (plugin.getServer().getOnlinePlayers().size() > playerlimit);
    }

    public File getConfigFile(Plugin plugin) {
        return new File(plugin.getDataFolder() + File.separator + "config.yml");
    }

    public void LoadConfig(Plugin plugin) throws IOException {
        File file = getConfigFile(plugin);
        // Creates the data folder first so that the default copy below has a directory to write
        // into.
        plugin.getDataFolder().mkdirs();
        if (!file.exists()) {
            InputStream is = plugin.getClass().getResourceAsStream("defaultconfig.yml");
            FileOutputStream fos = new FileOutputStream(file);
            while (is.available() > 0) {
                fos.write(is.read());
            }
            fos.close();
            is.close();
        }
        LoadConfig(YamlConfiguration.loadConfiguration(file));
    }

    public void LoadConfig(Configuration config) {
        minimumslot = config.getInt("min");
        slotleft = config.getInt("slotleft");
        max = config.getInt("max");
        fixedslot = config.getInt("fixedslot");
        playerlimit = config.getInt("playerlimit");
        kickfullmsg = config.getString("kickfullmsg");
        mcstats = config.getBoolean("mcstats");
        // -2 means the limit follows max, which was read above, so max 50 gives playerlimit 50.
        if (playerlimit == -2) {
            playerlimit = max;
        }
    }

    public void SaveConfigBukkit(Plugin plugin) {
        plugin.getConfig().set("min", minimumslot);
        plugin.getConfig().set("slotleft", slotleft);
        plugin.getConfig().set("max", max);
        plugin.getConfig().set("fixedslot", fixedslot);
        plugin.getConfig().set("playerlimit", playerlimit);
        plugin.getConfig().set("kickfullmsg", kickfullmsg);
        plugin.getConfig().set("mcstats", mcstats);
        plugin.saveConfig();
    }
}
