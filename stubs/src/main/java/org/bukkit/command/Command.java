package org.bukkit.command;

/** Stand-in for Bukkit's Command: the plug-in only receives it, with the label typed. */
public class Command {
}
