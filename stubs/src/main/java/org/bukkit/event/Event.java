package org.bukkit.event;

/** Stand-in for Bukkit's Event: what the plugin manager hands to event handlers. */
public abstract class Event {
}
