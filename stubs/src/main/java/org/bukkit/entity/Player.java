package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/** Stand-in for Bukkit's Player: an online player is a command sender. */
public interface Player extends CommandSender {
}
