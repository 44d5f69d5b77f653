package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.Configuration;

/** Stand-in for Bukkit's Plugin: the members the plug-in and the stats loaders call. */
public interface Plugin {
    Server getServer();

    File getDataFolder();

    Configuration getConfig();

    void saveConfig();

    Logger getLogger();
}
