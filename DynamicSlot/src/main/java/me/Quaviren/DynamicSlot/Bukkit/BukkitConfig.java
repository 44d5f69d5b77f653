/*
 * Loads the plugin's settings from a Bukkit configuration into the inherited Config fields and
 * writes them back. It also builds the kick text and the full-server test from those fields.
 */
package me.Quaviren.DynamicSlot.Bukkit;

import me.Quaviren.DynamicSlot.Config;

import org.bukkit.ChatColor;
import org.bukkit.configuration.Configuration;
import org.bukkit.plugin.Plugin;

public class BukkitConfig extends Config
{
	public BukkitConfig(){}
	public BukkitConfig(Plugin plugin)
	{
		LoadConfig(plugin);
	}
	/**
	 * If the stored message is "-1", a fixed text is returned. Otherwise hyphens become spaces,
	 * %newline% becomes a line break and &-codes become colours, so "&cServer-full" shows as red
	 * "Server full".
	 */
	public String GetKickFullMessage()
	{
		String message = this.kickfullmsg;
		if("-1".equals(message)) return "Server is FULL!";
		message = message.replace("-", " ");
		message = message.replaceAll("%newline%", "\n");
		message=ChatColor.translateAlternateColorCodes('&',message);
		return message;
	}
	public boolean isServerFull(Plugin plugin)
	{
		// The test is strictly greater: with a limit of 20, twenty players online is not full and
		// twenty-one is.
		if(plugin.getServer().getOnlinePlayers().size()>this.playerlimit) return true;
		return false;
	}
	public void LoadConfig(Plugin plugin)
	{
		this.LoadConfig(plugin.getConfig());
	}
	public void LoadConfig(Configuration config)
	{
		minimumslot=config.getInt("min");
		slotleft=config.getInt("slotleft");
		max=config.getInt("max");
		fixedslot=config.getInt("fixedslot");
		playerlimit=config.getInt("playerlimit");
		kickfullmsg=config.getString("kickfullmsg");
		mcstats=config.getBoolean("mcstats");
		// -2 copies max, so max has to be read first. A later save then stores max's number, not
		// -2.
		if(playerlimit==-2) playerlimit=this.max;
	}
	public void SaveConfigBukkit(Plugin plugin)
	{
		plugin.getConfig().set("min", this.minimumslot);
		plugin.getConfig().set("slotleft", this.slotleft);
		plugin.getConfig().set("max", this.max);
		plugin.getConfig().set("fixedslot", this.fixedslot);
		plugin.getConfig().set("playerlimit", this.playerlimit);
		plugin.getConfig().set("kickfullmsg", this.kickfullmsg);
		plugin.getConfig().set("mcstats", this.mcstats);
		plugin.saveConfig();
	}
}
