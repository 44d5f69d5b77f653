/*
 * Adjusts the player slot count shown in server-list pings and the full-server check at login,
 * using values from BukkitConfig, and offers a reload and status command. onEnable must build
 * config before registering the listener, because both handlers read config fields. A reload
 * replaces config in place. The status view feeds a made-up ping event through onPing to report
 * the slot count that is on show.
 */
package me.Quaviren.DynamicSlot;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.logging.Logger;

import me.Quaviren.DynamicSlot.Configuration.BukkitConfig;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPreLoginEvent;
import org.bukkit.event.player.PlayerPreLoginEvent.Result;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class DynamicSlot extends JavaPlugin implements Listener {
	public final Logger logger = Logger.getLogger("minecraft");
	public static DynamicSlot plugin;
	public BukkitConfig config;

	public void onEnable() {
		try {
			// If the config cannot be read, the IOException is rethrown unchecked so that enabling
			// fails and the handlers never run with a null config.
			config = new BukkitConfig(this);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		getServer().getPluginManager().registerEvents(this, this);

		if (config.mcstats)
			StatsLoader.InitMCStats(this);
	}

	@EventHandler
	public void onPing(ServerListPingEvent e) {
		// A fixedslot other than -1 overrides everything. Otherwise the shown max is online
		// players plus slotleft, raised to minimumslot and capped at max unless max is -1. For
		// example, 5 online with slotleft 3 and minimumslot 10 shows 10, while 18 online with
		// slotleft 3 and max 20 shows 20.
		if (config.fixedslot != -1)
			e.setMaxPlayers(config.fixedslot);
		else if (e.getNumPlayers() + config.slotleft<config.minimumslot)
			e.setMaxPlayers(config.minimumslot);
		else if (e.getNumPlayers() + config.slotleft>config.max&&config.max!=-1)
			e.setMaxPlayers(config.max);
		else
			e.setMaxPlayers(e.getNumPlayers() + config.slotleft);
	}

	// playerlimit: -3 means unlimited, -1 means the server's own max players
	@EventHandler
	public void onPlayerJoin(final PlayerPreLoginEvent e) {
		if (e.getResult() == Result.KICK_FULL) {
			// The server has already judged itself full. The custom kick message is set first so
			// it stays if no branch below allows the login again, and "-1" keeps the server's
			// default message.
			if (!"-1".equals(config.kickfullmsg))
				e.disallow(
						PlayerPreLoginEvent.Result.KICK_FULL,
						config.GetKickFullMessage());
			if (config.playerlimit == -3)
				e.allow();
			else if (config.playerlimit != -1) {
				// Any other limit allows the login again only when isServerFull reports room. With
				// -1 the server's own verdict stands.
				if (!config.isServerFull(this))
					e.allow();
			}

		} else if (e.getResult() == Result.ALLOWED) {
			// Logins the server accepted are still refused once the configured limit is reached.
			if ((config.playerlimit != -3) && config.playerlimit != -1) {
				if (config.isServerFull(this))
					e.disallow(
							PlayerPreLoginEvent.Result.KICK_FULL,
							config.GetKickFullMessage());
			}
		}
	}
public boolean onCommand(CommandSender sender,Command cmd,String CommandLabel,String[] args){
	if(CommandLabel.equalsIgnoreCase("dynamicslot")){
		try{
		// With no arguments, args[0] throws and the catch below shows the status view. An
		// IOException from reloading lands in that same catch.
		if(args[0].equalsIgnoreCase("reload")){
			
			if(sender.hasPermission("dynamicslot.reload")){config=new BukkitConfig(this);sender.sendMessage(ChatColor.BLUE+"Config Reloaded");}
			else{sender.sendMessage(ChatColor.RED+"You don't have permission!");}
		}
		}catch(Exception e){
			if(!sender.hasPermission("dynamicslot.list")){
				sender.sendMessage(ChatColor.BLUE+"DynamicSlot by ExampleAuthor");
			}else{
				sender.sendMessage(ChatColor.BLUE+"DynamicSlot status");
			    sender.sendMessage(ChatColor.BLUE+"Online Players : "+getServer().getOnlinePlayers().size()+"/"+(config.playerlimit==-3?"Unlimited":(config.playerlimit==-1?getServer().getMaxPlayers():config.playerlimit)));
			    // A throwaway ping event with no address is run through onPing to learn the slot
			    // count the server list would show, with no real ping.
			    ServerListPingEvent ping=new ServerListPingEvent(null,"",getServer().getOnlinePlayers().size(),getServer().getMaxPlayers());
			    onPing(ping);
			    sender.sendMessage(ChatColor.BLUE+"Current Display Slot : "+getServer().getOnlinePlayers().size()+"/"+ping.getMaxPlayers());
				sender.sendMessage(config.slotleft + " "+config.playerlimit);
			}
		}
	}
return false;
}
}
