package org.bukkit.event.player;

import org.bukkit.event.Event;

/** Stand-in for Bukkit's PlayerPreLoginEvent: a login's result and kick message. */
public class PlayerPreLoginEvent extends Event {
    /**
     * Bukkit also has KICK_BANNED, KICK_WHITELIST and KICK_OTHER; this stub has two.
     */
    public enum Result {
        ALLOWED, KICK_FULL
    }

    private Result result = Result.ALLOWED;
    private String message = "";

    public Result getResult() {
        return result;
    }

    public String getKickMessage() {
        return message;
    }

    public void allow() {
        result = Result.ALLOWED;
        message = "";
    }

    public void disallow(Result result, String message) {
        this.result = result;
        this.message = message;
    }
}
