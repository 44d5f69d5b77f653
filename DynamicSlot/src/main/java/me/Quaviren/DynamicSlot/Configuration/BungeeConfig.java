/*
 * Bungee counterpart of BukkitConfig. The constructor gets a Configuration from BungeeConfigLoader
 * and maps the same keys into the DSConfig fields. The kick message formatting and the -2
 * playerlimit rule match the Bukkit version.
 */
package me.Quaviren.DynamicSlot.Configuration;

import me.Quaviren.DynamicSlot.Bungee.BungeeConfigLoader;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;

public class BungeeConfig extends DSConfig {
    public BungeeConfig(Plugin plugin) {
        LoadConfig(BungeeConfigLoader.getconfig(plugin));
    }

    public String GetKickFullMessage() {
        String message = kickfullmsg;
        if ("-1".equals(message)) {
            return "Server is FULL!";
        }
        // Hyphens become spaces, %newline% becomes a line break, and & colour codes are
        // translated.
        message = message.replace("-", " ");
        message = message.replaceAll("%newline%", "\n");
        message = ChatColor.translateAlternateColorCodes('&', message);
        return message;
    }

    public void LoadConfig(Configuration config) {
        minimumslot = config.getInt("min");
        slotleft = config.getInt("slotleft");
        max = config.getInt("max");
        fixedslot = config.getInt("fixedslot");
        playerlimit = config.getInt("playerlimit");
        kickfullmsg = config.getString("kickfullmsg");
        mcstats = config.getBoolean("mcstats");
        // -2 copies max, which was read just above, into playerlimit.
        if (playerlimit == -2) {
            playerlimit = max;
        }
    }
}
