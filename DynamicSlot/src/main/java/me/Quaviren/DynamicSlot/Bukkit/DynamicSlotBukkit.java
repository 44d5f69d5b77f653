/*
 * Bukkit plugin entry point. It loads settings on enable, rewrites the slot count shown in
 * server-list pings, adjusts full-server decisions at pre-login, and answers the dynamicslot
 * command. Every handler reads the shared config field, which a reload replaces as a whole.
 */
package me.Quaviren.DynamicSlot.Bukkit;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.logging.Logger;

import me.Quaviren.DynamicSlot.BukkitStatsLoader;
import me.Quaviren.DynamicSlot.Configuration.BukkitConfig;
import me.Quaviren.DynamicSlot.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPreLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class DynamicSlotBukkit  extends JavaPlugin implements Listener
{
	public final Logger logger = Logger.getLogger("minecraft");
	public static DynamicSlotBukkit plugin;
	public BukkitConfig config;
	@Override
	public void onEnable()
	{
		try
		{
			config = new BukkitConfig(this);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		getServer().getPluginManager().registerEvents(this, this);
		if(config.mcstats)
			BukkitStatsLoader.InitMCStats(this);
	}
	@EventHandler
	public void onPing(ServerListPingEvent e)
	{
		// A fixedslot other than -1 wins outright. Otherwise the shown maximum is online plus
		// slotleft, raised to minimumslot and capped at max unless max is -1. Examples: 5 online
		// with slotleft 3 and minimum 10 gives 10; 19 online with max 20 gives 20.
		if(config.fixedslot!=-1)
		{
			e.setMaxPlayers(config.fixedslot);
		}
		else if(e.getNumPlayers() + config.slotleft < config.minimumslot)
		{
			e.setMaxPlayers(config.minimumslot);
		}
		else if(e.getNumPlayers() + config.slotleft > config.max&&config.max!=-1)
		{
			e.setMaxPlayers(config.max);
		}
		else
		{
			e.setMaxPlayers(e.getNumPlayers() + config.slotleft);
		}
	}
	@EventHandler
	public void onPlayerJoin(PlayerPreLoginEvent e)
	{
		// When the server refused as full, the configured message replaces the kick text. Then
		// playerlimit -3 admits everyone, -1 keeps the refusal, and any other value admits the
		// player unless isServerFull says otherwise.
		if(e.getResult()==PlayerPreLoginEvent.Result.KICK_FULL)
		{
			if(!"-1".equals(this.config.kickfullmsg))
				e.disallow(PlayerPreLoginEvent.Result.KICK_FULL, config.GetKickFullMessage());
			if(config.playerlimit==-3)
			{
				e.allow();
			}
			else if(config.playerlimit!=-1)
			{
				if(config.isServerFull(this)==false)
					e.allow();
			}
		}
		else if(e.getResult()==PlayerPreLoginEvent.Result.ALLOWED)
		{
			// A login the server allowed is still refused once a playerlimit other than -1 or -3
			// is reached.
			if((config.playerlimit!=-3)&&(config.playerlimit!=-1))
			{
				if(this.config.isServerFull(this))
				{
					e.disallow(PlayerPreLoginEvent.Result.KICK_FULL, config.GetKickFullMessage());
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender,Command cmd,String CommandLabel,String[] args)
	{
		if (CommandLabel.equalsIgnoreCase("dynamicslot"))
		{
			try
			{
				// With no argument this throws, and the catch block then shows the info or status
				// text.
				if (args[0].equalsIgnoreCase("reload"))
				{
					if (sender.hasPermission("dynamicslot.reload"))
					{
						config = new BukkitConfig(this);
						sender.sendMessage(Messages.reloaded);
					}
					else
					{
						sender.sendMessage(Messages.nopermission);
					}
				}
			}
			catch (Exception e)
			{
				if (!sender.hasPermission("dynamicslot.list"))
				{
					sender.sendMessage(Messages.info);
				}
				else
				{
					sender.sendMessage(Messages.infostatus);
					sender.sendMessage(Messages.currentplayer + this.getServer().getOnlinePlayers().size() + "/"
							+ (this.config.playerlimit == -3 ? "Unlimited" : (this.config.playerlimit == -1 ? this.getServer().getMaxPlayers() : this.config.playerlimit)));
					// A synthetic ping is passed through onPing to compute the slot count players
					// would currently see.
					ServerListPingEvent ping = new ServerListPingEvent(null, "", this.getServer().getOnlinePlayers().size(), this.getServer().getMaxPlayers());
					onPing(ping);
					sender.sendMessage(Messages.currentdisplay + this.getServer().getOnlinePlayers().size() + "/"
							+ ping.getMaxPlayers());
				}
			}
		}
		return false;
	} 
}
