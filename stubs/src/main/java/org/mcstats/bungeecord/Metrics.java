package org.mcstats.bungeecord;

import java.io.IOException;

import net.md_5.bungee.api.plugin.Plugin;

/** Stand-in for MCStats' Metrics for BungeeCord: see {@link org.mcstats.Metrics}. */
public class Metrics extends org.mcstats.Metrics {
    public Metrics(Plugin plugin) throws IOException {
        super(plugin.getLogger());
    }
}
