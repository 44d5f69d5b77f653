/*
 * Registers the proxy command named after the plugin. With no arguments it reports the online
 * count, the player limit and the slot count a ping would show; with "reload" it rebuilds the
 * configuration. The ping figure comes from BungeeEventResponse.onPing applied to a made-up ping,
 * so it follows the same rules as real pings.
 */
package me.Quaviren.DynamicSlot.Bungee;

import me.Quaviren.DynamicSlot.Configuration.BungeeConfig;
import me.Quaviren.DynamicSlot.Constant;
import me.Quaviren.DynamicSlot.Messages;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.api.plugin.Plugin;

public class BungeeCommandHandler {

    public static void RegisterCommand(final Plugin plugin,final DynamicSlotBungee mainclass) {
        plugin.getProxy().getPluginManager().registerCommand(plugin, new Command(Constant.getPluginName(true)) {

            @Override
            public void execute(CommandSender sender, String[] args) {

                // When arguments are given, only "reload" is handled, and any other first argument
                // gets no reply.
                if(args.length == 0) {
                    if(sender.hasPermission(Constant.infoPerm)) {
                        sender.sendMessage(new TextComponent(Messages.infostatus));
                        int online = plugin.getProxy().getOnlineCount();
                        int playerlimit = mainclass.config.playerlimit;
                        // A playerlimit of -3 is shown as Unlimited, and -1 falls back to the
                        // proxy's own configured player limit; any other value is printed as it
                        // is.
                        sender.sendMessage(new TextComponent(Messages.currentplayer + online + "/"
                                + (playerlimit == -3 ? "Unlimited" : (playerlimit == -1 ? plugin.getProxy().getConfig().getPlayerLimit() : playerlimit))));
                        // This ping starts with max 0 and the current online count; onPing
                        // replaces its response. For example, with fixedslot -1, 5 online and
                        // slotleft 2, the displayed max is 7 unless the min or max bounds change
                        // it.
                        ProxyPingEvent ping = new ProxyPingEvent(null, new ServerPing(null, new ServerPing.Players(0, online, null), "", (String) null), null);
                        BungeeEventResponse.onPing(ping, mainclass.config, plugin);
                        sender.sendMessage(new TextComponent(Messages.currentdisplay + online + "/" + ping.getResponse().getPlayers().getMax()));
                    } else {
                        sender.sendMessage(new TextComponent(Messages.info));
                    }
                } else if(args[0].equalsIgnoreCase("reload")) {
                    if(sender.hasPermission(Constant.reloadPerm)) {
                        // Swapping in a new config object means the ping listener, which reads
                        // mainclass.config on every ping, uses the new values from the next ping
                        // on.
                        mainclass.config = new BungeeConfig(plugin);
                        sender.sendMessage(new TextComponent(Messages.reloaded));
                    } else {
                        sender.sendMessage(new TextComponent(Messages.nopermission));
                    }
                }

            }
        });
    }

}
