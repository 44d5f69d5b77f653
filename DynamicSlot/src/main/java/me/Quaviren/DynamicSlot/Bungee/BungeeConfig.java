/*
 * Fills the shared Config slot fields from the plugin's YAML configuration, then turns a
 * playerlimit of -2 into the configured max.
 */
package me.Quaviren.DynamicSlot.Bungee;

import me.Quaviren.DynamicSlot.Config;

import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;

public class BungeeConfig extends Config {

    public BungeeConfig(Plugin plugin) {
        // Loading happens in the constructor, so each new instance reflects the file as it is at
        // that moment, which the reload command relies on.
        LoadConfig(BungeeConfigLoader.getconfig(plugin));
    }

    public void LoadConfig(Configuration config) {
        minimumslot = config.getInt("min");
        slotleft = config.getInt("slotleft");
        max = config.getInt("max");
        fixedslot = config.getInt("fixedslot");
        playerlimit = config.getInt("playerlimit");
        kickfullmsg = config.getString("kickfullmsg");
        mcstats = config.getBoolean("mcstats");
        // -2 means the player limit follows the configured maximum
        if(playerlimit == -2) playerlimit = max;
    }

}
