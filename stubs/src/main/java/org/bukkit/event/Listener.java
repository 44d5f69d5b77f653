package org.bukkit.event;

/** Stand-in for Bukkit's Listener: a class whose event handlers can be registered. */
public interface Listener {
}
