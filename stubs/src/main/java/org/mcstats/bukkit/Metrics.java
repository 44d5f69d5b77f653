package org.mcstats.bukkit;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

/** Stand-in for MCStats' Metrics for Bukkit: see {@link org.mcstats.Metrics}. */
public class Metrics extends org.mcstats.Metrics {
    public Metrics(Plugin plugin) throws IOException {
        super(plugin);
    }
}
