/*
 * Reports server size to MCStats on Bukkit. InitMCStats classifies the server's maximum player
 * count once and stores the bucket in a static field. It then registers one plotter per bucket on
 * a "Server Size" graph, and each plotter returns 1 only when the stored bucket is its own. An
 * IOException during metrics setup is caught and ignored, so no metrics start.
 */
package me.Quaviren.DynamicSlot.Stats;

import java.io.IOException;

import org.bukkit.plugin.Plugin;
import org.mcstats.bukkit.Metrics;

public class BukkitStatsLoader {
    public enum ServerSize {
        NULL, VERYSMALL, SMALL, MEDIUM, LARGE, VERYLARGE, HUGE
    }

    /**
     * Stays NULL until InitMCStats runs. The plotters read this field each time they are polled,
     * so a later assignment changes what is reported.
     */
    public static ServerSize serversize = ServerSize.NULL;

    public static void InitMCStats(Plugin plugin) {
        try {
            Metrics metric = new Metrics(plugin);
            Metrics.Graph size = metric.createGraph("Server Size");
            // Set before any plotter is added. getServerSize never returns NULL, so exactly one of
            // the six plotters reports 1 and the rest report 0.
            serversize = getServerSize(plugin);
            size.addPlotter(new Metrics.Plotter("VerySmall") {
                @Override
                public int getValue() {
                    // Reports 1 only for the VERYSMALL bucket; the five plotters below follow the
                    // same pattern for their own buckets.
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

    /**
     * Thresholds are strict and checked from largest to smallest. Examples: 10 is VERYSMALL, 20 is
     * SMALL, 21 is MEDIUM.
     */
    public static ServerSize getServerSize(Plugin plugin) {
        // Uses the configured maximum player count, not the number of players currently online.
        // Any value of 10 or less, including zero or negative, falls through to VERYSMALL.
        int max = plugin.getServer().getMaxPlayers();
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
