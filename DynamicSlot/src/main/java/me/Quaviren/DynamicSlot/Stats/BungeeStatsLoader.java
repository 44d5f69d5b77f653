/*
 * Reports proxy size to MCStats on BungeeCord. InitMCStats classifies the proxy's configured
 * player limit into a bucket and stores it in a static field. It then registers one plotter per
 * bucket on a "Server Size" graph, and each plotter returns 1 only when the stored bucket is its
 * own. An IOException during metrics setup is caught and ignored, so no metrics start.
 */
package me.Quaviren.DynamicSlot.Stats;

import java.io.IOException;

import net.md_5.bungee.api.plugin.Plugin;

import org.mcstats.bungeecord.Metrics;

public class BungeeStatsLoader {
    public enum ServerSize {
        NULL, VERYSMALL, SMALL, MEDIUM, LARGE, VERYLARGE, HUGE
    }

    /**
     * Stays NULL until InitMCStats runs. The plotters read this field each time they are polled
     * rather than capturing a value.
     */
    public static ServerSize serversize = ServerSize.NULL;

    public static void InitMCStats(Plugin plugin) {
        try {
            Metrics metric = new Metrics(plugin);
            Metrics.Graph size = metric.createGraph("Server Size");
            // Assigned before the plotters are added. getServerSize never returns NULL, so exactly
            // one plotter reports 1.
            serversize = getServerSize(plugin);
            size.addPlotter(new Metrics.Plotter("VerySmall") {
                @Override
                public int getValue() {
                    return serversize == ServerSize.VERYSMALL ? 1 : 0;
                }
            });
            size.addPlotter(new Metrics.Plotter("Small") {
                @Override
                public int getValue() {
                    return serversize == ServerSize.SMALL ? 1 : 0;
                }
            });
            size.addPlotter(new Metrics.Plotter("Medium") {
                @Override
                public int getValue() {
                    return serversize == ServerSize.MEDIUM ? 1 : 0;
                }
            });
            size.addPlotter(new Metrics.Plotter("Large") {
                @Override
                public int getValue() {
                    return serversize == ServerSize.LARGE ? 1 : 0;
                }
            });
            size.addPlotter(new Metrics.Plotter("VeryLarge") {
                @Override
                public int getValue() {
                    return serversize == ServerSize.VERYLARGE ? 1 : 0;
                }
            });
            size.addPlotter(new Metrics.Plotter("Huge") {
                @Override
                public int getValue() {
                    return serversize == ServerSize.HUGE ? 1 : 0;
                }
            });
            metric.start();
        } catch (IOException ignored) {

        }
    }

    public static ServerSize getServerSize(Plugin plugin) {
        // Reads the proxy's configured player limit. Thresholds are strict and checked from
        // largest to smallest: 2001 is HUGE, 2000 is VERYLARGE and 101 is LARGE. Any value of 10
        // or less, including zero or negative, ends as VERYSMALL.
        int max = plugin.getProxy().getConfig().getPlayerLimit();
        if (max > 2000) {
            return ServerSize.HUGE;
        }
        if (max > 1000) {
            return ServerSize.VERYLARGE;
        }
        if (max > 100) {
            return ServerSize.LARGE;
        }
        if (max > 20) {
            return ServerSize.MEDIUM;
        }
        if (max > 10) {
            return ServerSize.SMALL;
        }
        return ServerSize.VERYSMALL;
    }
}
