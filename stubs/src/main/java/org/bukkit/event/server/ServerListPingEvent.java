package org.bukkit.event.server;

import java.net.InetAddress;

import org.bukkit.event.Event;

/**
 * Stand-in for Bukkit's ServerListPingEvent: the online count and the maximum shown in the list.
 * The constructor has Bukkit's parameters; the address and motd are not kept.
 */
public class ServerListPingEvent extends Event {
    private final int numPlayers;
    private int maxPlayers;

    public ServerListPingEvent(InetAddress address, String motd, int numPlayers, int maxPlayers) {
        this.numPlayers = numPlayers;
        this.maxPlayers = maxPlayers;
    }

    public int getNumPlayers() {
        return numPlayers;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public void setMaxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }
}
