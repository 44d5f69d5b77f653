package me.Quaviren.DynamicSlot.Bungee;

import me.Quaviren.DynamicSlot.Configuration.BungeeConfig;

import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.Plugin;

public class BungeeEventResponse {

    public static void onPing(ProxyPingEvent e,BungeeConfig config,Plugin plugin) {
        ServerPing response = e.getResponse();
        ServerPing.Players players = response.getPlayers();
        int slot = 0;

        // -1 disables the fixed slot count and the min/max bounds
        if(config.fixedslot == -1) {
            // With 20 online and slotleft 5, slot is 25. A minimumslot of 30 raises it to 30, and
            // a max of 100 leaves it unchanged.
            slot = plugin.getProxy().getOnlineCount() + config.slotleft;

            if(slot < config.minimumslot && config.minimumslot != -1) {
                slot = config.minimumslot;
            } else if(slot > config.max && config.max != -1) {
                // The cap applies only when the minimum did not raise the count, so min wins
                // when minimumslot exceeds max, as on Bukkit.
                slot = config.max;
            }
        } else {
            slot = config.fixedslot;
        }

        // Only the shown maximum changes. The online count and player sample are kept from the
        // existing response.
        players = new ServerPing.Players(slot,players.getOnline(), players.getSample());
        ServerPing ping = new ServerPing(response.getVersion(),players,response.getDescription(),response.getFaviconObject());

        e.setResponse(ping);
    }

}
