/*
 * BungeeCord counterpart of the Bukkit loader. It sends a metrics graph of the proxy's size
 * bucket, taken once at initialisation from the proxy's configured player limit.
 */
package me.Quaviren.DynamicSlot;

import java.io.IOException;

import net.md_5.bungee.api.plugin.Plugin;

import org.mcstats.bungeecord.Metrics;

public class BungeeStatsLoader
{
	/**
	 * Written once by InitMCStats and read on every metrics report. This field belongs to this
	 * class alone, separate from the Bukkit loader's field.
	 */
	public static ServerSize serversize = ServerSize.NULL;

	public enum ServerSize { NULL, VERYSMALL, SMALL, MEDIUM, LARGE, VERYLARGE, HUGE; }
	
	public static void InitMCStats(Plugin plugin)
	{
		// An IOException during setup is dropped, so the proxy plugin keeps running without
		// metrics.
		try
		{
			Metrics metric = new Metrics(plugin);
			Metrics.Graph size = metric.createGraph("Server Size");
			// The bucket is computed before any plotter is added, so the first report already sees
			// the real value.
			serversize = BungeeStatsLoader.getServerSize(plugin);
			// There are six plotters, one per non-NULL bucket, each reporting 1 on a match and 0
			// otherwise.
			size.addPlotter(new Metrics.Plotter("VerySmall")
			{
				@Override
				public int getValue()
				{
					return BungeeStatsLoader.serversize == BungeeStatsLoader.ServerSize.VERYSMALL ? 1 : 0;
				}
			});
			size.addPlotter(new Metrics.Plotter("Small")
			{
				@Override
				public int getValue()
				{
					return BungeeStatsLoader.serversize == BungeeStatsLoader.ServerSize.SMALL ? 1 : 0;
				}
			});
			size.addPlotter(new Metrics.Plotter("Medium")
			{
				@Override
				public int getValue()
				{
					return BungeeStatsLoader.serversize == BungeeStatsLoader.ServerSize.MEDIUM ? 1 : 0;
				}
			});
			size.addPlotter(new Metrics.Plotter("Large")
			{
				@Override
				public int getValue()
				{
					return BungeeStatsLoader.serversize == BungeeStatsLoader.ServerSize.LARGE ? 1 : 0;
				}
			});
			size.addPlotter(new Metrics.Plotter("VeryLarge")
			{
				@Override
				public int getValue()
				{
					return BungeeStatsLoader.serversize == BungeeStatsLoader.ServerSize.VERYLARGE ? 1 : 0;
				}
			});
			size.addPlotter(new Metrics.Plotter("Huge")
			{
				@Override
				public int getValue()
				{
					return BungeeStatsLoader.serversize == BungeeStatsLoader.ServerSize.HUGE ? 1 : 0;
				}
			});
			metric.start();
		} catch (IOException ignored){}
	}

	public static ServerSize getServerSize(Plugin plugin)
	{
		// The thresholds match the Bukkit version: 150 gives LARGE, 11 gives SMALL, and a zero or
		// negative limit falls through to VERYSMALL.
		int max = plugin.getProxy().getConfig().getPlayerLimit();
		if (max > 2000) return BungeeStatsLoader.ServerSize.HUGE;
		if (max > 1000) return BungeeStatsLoader.ServerSize.VERYLARGE;
		if (max > 100) return BungeeStatsLoader.ServerSize.LARGE;
		if (max > 20) return BungeeStatsLoader.ServerSize.MEDIUM;
		if (max > 10) return BungeeStatsLoader.ServerSize.SMALL;
		return BungeeStatsLoader.ServerSize.VERYSMALL;
	}
}
