package org.mcstats;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Stand-in for MCStats' Metrics: its stats server is gone, so {@link #start()} writes, once, each
 * graph's name and every plotter's name and value through the plug-in's logger.
 */
public class Metrics {
    private final Logger logger;
    private final List<Graph> graphs = new ArrayList<>();
    private boolean started;

    /**
     * Nothing is read here; the MCStats constructor loads its PluginMetrics config with the
     * opt-out flag.
     */
    public Metrics(org.bukkit.plugin.Plugin plugin) throws IOException {
        this(plugin.getLogger());
    }

    protected Metrics(Logger logger) {
        this.logger = logger;
    }

    public Graph createGraph(String name) {
        Graph graph = new Graph(name);
        graphs.add(graph);
        return graph;
    }

    public boolean start() {
        if (!started) {
            started = true;
            for (Graph graph : graphs) {
                StringBuilder line = new StringBuilder("Metrics graph \"" + graph.name + "\":");
                for (Plotter plotter : graph.plotters) {
                    line.append(' ').append(plotter.name).append('=').append(plotter.getValue());
                }
                logger.info(line.toString());
            }
        }
        // Always true here; MCStats returns false when the server has opted out.
        return true;
    }

    public static class Graph {
        private final String name;
        private final List<Plotter> plotters = new ArrayList<>();

        private Graph(String name) {
            this.name = name;
        }

        public void addPlotter(Plotter plotter) {
            plotters.add(plotter);
        }
    }

    public abstract static class Plotter {
        private final String name;

        public Plotter(String name) {
            this.name = name;
        }

        public abstract int getValue();
    }
}
