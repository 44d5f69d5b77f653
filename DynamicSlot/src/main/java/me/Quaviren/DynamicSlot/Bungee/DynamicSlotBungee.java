package me.Quaviren.DynamicSlot.Bungee;

import me.Quaviren.DynamicSlot.BungeeStatsLoader;
import me.Quaviren.DynamicSlot.Configuration.BungeeConfig;

import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.event.EventHandler;

public class DynamicSlotBungee extends Plugin implements Listener {

    public BungeeConfig config;

    @Override
    public void onEnable() {
        // Config is loaded before the listener is registered, so onPing always sees a config
        // object.
        config = new BungeeConfig(this);
        getProxy().getPluginManager().registerListener(this,this);
        BungeeCommandHandler.RegisterCommand(this,this);
        if(config.mcstats) BungeeStatsLoader.InitMCStats(this);
    }

    /**
     * The largest byte priority, so this runs after other ping listeners and its slot count is the
     * one sent.
     */
    @EventHandler(priority = Byte.MAX_VALUE)
    public void onPing(ProxyPingEvent e) {
        BungeeEventResponse.onPing(e,config,this);
    }

}
