package org.bukkit.event.server;

import org.bukkit.event.Event;

/** Stand-in for Bukkit's ServerListPingEvent: the online count and the maximum shown in the list. */
public class ServerListPingEvent extends Event {
    private final int numPlayers;
    private int maxPlayers;

    public ServerListPingEvent(int numPlayers, int maxPlayers) {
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
