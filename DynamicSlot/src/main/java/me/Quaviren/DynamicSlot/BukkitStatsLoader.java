/*
 * Registers a metrics graph that reports the server's size bucket, chosen once from its maximum
 * player count when metrics start.
 */
package me.Quaviren.DynamicSlot;

import java.io.IOException;

import org.bukkit.plugin.Plugin;
import org.mcstats.bukkit.Metrics;

public class BukkitStatsLoader
{
	/**
	 * Set by InitMCStats and read by every plotter. It stays NULL until then, and NULL has no
	 * plotter.
	 */
	public static ServerSize serversize = ServerSize.NULL;

	public enum ServerSize
	{
		NULL,VERYSMALL,SMALL,MEDIUM,LARGE,VERYLARGE,HUGE;
	}
	
	public static void InitMCStats(Plugin plugin)
	{
		// An IOException during setup is ignored below, so enabling continues without statistics.
		try
		{
			Metrics metric = new Metrics(plugin);
			Metrics.Graph size = metric.createGraph("Server Size");
			serversize = BukkitStatsLoader.getServerSize(plugin);
			// Each plotter returns 1 only for its own bucket, so at most one series reports 1.
			size.addPlotter(new Metrics.Plotter("VerySmall")
			{
				@Override
				public int getValue()
				{
					return BukkitStatsLoader.serversize == BukkitStatsLoader.ServerSize.VERYSMALL ? 1 : 0;
				}
			});
			size.addPlotter(new Metrics.Plotter("Small")
			{
				@Override
				public int getValue()
				{
					return BukkitStatsLoader.serversize == BukkitStatsLoader.ServerSize.SMALL ? 1 : 0;
				}
			});
			size.addPlotter(new Metrics.Plotter("Medium")
			{
				@Override
				public int getValue()
				{
					return BukkitStatsLoader.serversize == BukkitStatsLoader.ServerSize.MEDIUM ? 1 : 0;
				}
			});
			size.addPlotter(new Metrics.Plotter("Large")
			{
				@Override
				public int getValue()
				{
					return BukkitStatsLoader.serversize == BukkitStatsLoader.ServerSize.LARGE ? 1 : 0;
				}
			});
			size.addPlotter(new Metrics.Plotter("VeryLarge")
			{
				@Override
				public int getValue()
				{
					return BukkitStatsLoader.serversize == BukkitStatsLoader.ServerSize.VERYLARGE ? 1 : 0;
				}
			});
			size.addPlotter(new Metrics.Plotter("Huge")
			{
				@Override
				public int getValue()
				{
					return BukkitStatsLoader.serversize == BukkitStatsLoader.ServerSize.HUGE ? 1 : 0;
				}
			});
			metric.start();
		} catch (IOException ignored){}
	}

	public static ServerSize getServerSize(Plugin plugin)
	{
		// The checks run from the top with strict greater-than: 2001 or more is HUGE, 50 is
		// MEDIUM, 20 is SMALL, and 10 or less is VERYSMALL.
		int max = plugin.getServer().getMaxPlayers();
		if (max > 2000) return BukkitStatsLoader.ServerSize.HUGE;
		if (max > 1000) return BukkitStatsLoader.ServerSize.VERYLARGE;
		if (max > 100) return BukkitStatsLoader.ServerSize.LARGE;
		if (max > 20) return BukkitStatsLoader.ServerSize.MEDIUM;
		if (max > 10) return BukkitStatsLoader.ServerSize.SMALL;
		return BukkitStatsLoader.ServerSize.VERYSMALL;
	}
}
