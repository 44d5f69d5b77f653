/*
 * Reports the server's size bracket, taken from its max player setting, to the MCStats metrics
 * service as a "Server Size" graph. InitMCStats works out the bracket once into the shared
 * serversize field, then adds one plotter per bracket. Each plotter reads that field and returns 1
 * only for its own bracket, so the server counts in a single column.
 */
package me.Quaviren.DynamicSlot;

import java.io.IOException;

import org.bukkit.plugin.Plugin;
import org.mcstats.Metrics;

public class StatsLoader {

	public enum ServerSize {
		NULL, VERYSMALL, SMALL, MEDIUM, LARGE, VERYLARGE, HUGE
	}

	/**
	 * Stays NULL until InitMCStats sets it. While it is NULL, every plotter reports 0.
	 */
	public static ServerSize serversize = ServerSize.NULL;

	public static void InitMCStats(Plugin plugin) {
		try {
			Metrics metric = new Metrics(plugin);
			Metrics.Graph size = metric.createGraph("Server Size");
			// The bracket is computed once here, before the plotters are added, so later changes
			// to max players do not move it.
			serversize = getServerSize(plugin);
			size.addPlotter(new Metrics.Plotter("VerySmall") {
				@Override
				public int getValue() {
					return (serversize == ServerSize.VERYSMALL ? 1 : 0);
				}
			});
			size.addPlotter(new Metrics.Plotter("Small") {
				@Override
				public int getValue() {
					return (serversize == ServerSize.SMALL ? 1 : 0);
				}
			});
			size.addPlotter(new Metrics.Plotter("Medium") {
				@Override
				public int getValue() {
					return (serversize == ServerSize.MEDIUM ? 1 : 0);
				}

			});
			size.addPlotter(new Metrics.Plotter("Large") {
				@Override
				public int getValue() {
					return (serversize == ServerSize.LARGE ? 1 : 0);
				}

			});
			size.addPlotter(new Metrics.Plotter("VeryLarge") {
				@Override
				public int getValue() {
					return (serversize == ServerSize.VERYLARGE ? 1 : 0);
				}
			});
			size.addPlotter(new Metrics.Plotter("Huge") {
				@Override
				public int getValue() {
					return (serversize == ServerSize.HUGE ? 1 : 0);
				}
			});
			// An IOException from creating or starting metrics is swallowed by the empty catch, so
			// the plugin carries on without stats.
			metric.start();
		} catch (IOException e) {
		}
	}

	/**
	 * Lower bounds are exclusive, e.g. 20 falls to SMALL (over 10), 21 is MEDIUM, 2000 is
	 * VERYLARGE.
	 */
	public static ServerSize getServerSize(Plugin plugin) {
		// The bounds are checked from largest down, so the first one exceeded wins. For example,
		// 150 max players is above 100 but not above 1000, giving LARGE.
		int max = plugin.getServer().getMaxPlayers();
		if (max > 2000) {
			return ServerSize.HUGE;
		} else if (max > 1000) {
			return ServerSize.VERYLARGE;
		} else if (max > 100) {
			return ServerSize.LARGE;
		} else if (max > 20) {
			return ServerSize.MEDIUM;
		} else if (max > 10) {
			return ServerSize.SMALL;
		} else {
			return ServerSize.VERYSMALL;
		}
	}
}
