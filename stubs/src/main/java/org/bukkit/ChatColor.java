package org.bukkit;

/**
 * Stand-in for Bukkit's ChatColor (Bukkit's API is not served): the colours and the translation
 * the plug-in calls, handed on to bungeecord-chat's ChatColor.
 */
public enum ChatColor {
    /**
     * Only these two colours exist in this stub; Bukkit's ChatColor has every colour and format
     * code.
     */
    BLUE(net.md_5.bungee.api.ChatColor.BLUE),
    RED(net.md_5.bungee.api.ChatColor.RED);

    private final net.md_5.bungee.api.ChatColor color;

    ChatColor(net.md_5.bungee.api.ChatColor color) {
        this.color = color;
    }

    @Override
    public String toString() {
        return color.toString();
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
    }
}
