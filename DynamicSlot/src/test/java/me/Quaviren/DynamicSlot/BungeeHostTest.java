/*
 * Runs the plug-in on a StandInProxy in the temporary folder and checks its ping answers and its
 * dynamicslot command. Commands come either from the proxy console, which holds every permission,
 * or from a player built as a dynamic proxy that holds none and records what it is sent. proxy()
 * writes config.yml, starts the proxy, has a and b join and clears the output, so most checks
 * start from 2 online.
 */
package me.Quaviren.DynamicSlot;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.chat.BaseComponent;

import org.junit.jupiter.api.Test;

import standin.StandInProxy;

/** The plug-in on the stand-in BungeeCord proxy. */
class BungeeHostTest extends HostTest {
    /**
     * JUnit makes a new test instance for each test, so this list starts empty in every test and
     * can be compared whole.
     */
    final List<String> playerMessages = new ArrayList<>();
    /** A sender that holds no permission. */
    final CommandSender player = (CommandSender) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {CommandSender.class}, (proxy, method, args) -> {
                if (method.getName().equals("sendMessage")) {
                    // The first argument is taken as one component and recorded as plain text, so
                    // the tests expect single-component messages.
                    playerMessages.add(((BaseComponent) args[0]).toPlainText());
                }
                // hasPermission answers false for any permission, and every other method does
                // nothing and returns null.
                return method.getName().equals("hasPermission") ? false : null;
            });

    StandInProxy proxy(int playerLimit, String... settings) throws Exception {
        config(settings);
        StandInProxy proxy = new StandInProxy(folder.toFile(), playerLimit, console());
        proxy.handle("join a");
        proxy.handle("join b");
        // The two joins give 2 online and fill the ping sample; this call then drops the startup
        // and join lines from the output.
        printed();
        return proxy;
    }

    @Test
    void enableReadsConfigAndReportsTheProxySize() throws Exception {
        new StandInProxy(folder.toFile(), 500, console()).handle("ping");
        // The first proxy runs before any config.yml exists, and config() then writes the defaults
        // for the second one.
        assertTrue(printed().endsWith("ping: 0/1\n"), "without config.yml the shipped defaults apply");
        config();
        StandInProxy proxy = new StandInProxy(folder.toFile(), 500, console());
        // A proxy limit of 500 falls in the Large bucket, which covers 101 to 1000 in the Bukkit
        // test.
        assertTrue(printed().contains("Metrics graph \"Server Size\": VerySmall=0 Small=0 Medium=0 Large=1 VeryLarge=0 Huge=0"));
        proxy.handle("ping");
        assertEquals("ping: 0/1\n", printed());
    }

    @Test
    void pingShowsFixedSlotElseMinElseMaxElseOnlinePlusSlotleft() throws Exception {
        ServerPing.Players players = proxy(500, "slotleft: 5").ping().getPlayers();
        // slotleft 5 with 2 online gives 7, while the online count and the sample a, b pass
        // through from the proxy.
        assertEquals(7, players.getMax());
        assertEquals(2, players.getOnline());
        assertArrayEquals(new String[] {"a", "b"}, new String[] {players.getSample()[0].getName(), players.getSample()[1].getName()});
        // fixedslot 4 is shown although min is 10 and max is 2.
        assertEquals(4, proxy(500, "fixedslot: 4", "min: 10", "max: 2").ping().getPlayers().getMax());
        assertEquals(10, proxy(500, "min: 10", "max: 5").ping().getPlayers().getMax());
        // 2 online plus slotleft 5 would give 7, but max caps it at 3.
        assertEquals(3, proxy(500, "slotleft: 5", "max: 3").ping().getPlayers().getMax());
    }

    @Test
    void reloadRereadsConfigOnlyWithPermission() throws Exception {
        StandInProxy proxy = proxy(500);
        config("min: 10");
        proxy.handle("dynamicslot reload");
        proxy.handle("ping");
        // The console reload takes min 10 at once: 2 online, shown 10.
        assertTrue(printed().endsWith("DynamicSlot config Reloaded!\nping: 2/10\n"));
        config("min: 20");
        proxy.getPluginManager().dispatchCommand(player, "dynamicslot reload");
        assertEquals("[\u00a7cYou don't have permission!]", playerMessages.toString());
        // The player's reload is refused, so min 20 is never read and the maximum stays 10.
        assertEquals(10, proxy.ping().getPlayers().getMax());
    }

    @Test
    void statusShowsTheLimitWithPermissionAndInfoWithout() throws Exception {
        proxy(500).handle("dynamicslot");
        // The console sees the proxy limit of 500 and the shown value 2/3, which is 2 online plus
        // the default slotleft of 1.
        assertEquals("\u00a7f\u00a79DynamicSlot Status\n\u00a7f\u00a79Online Players : 2/500\n\u00a7f\u00a79Current Display Slot : 2/3\n", printed());
        proxy(500, "playerlimit: -3").handle("dynamicslot");
        assertTrue(printed().contains("Online Players : 2/Unlimited\n"));
        StandInProxy proxy = proxy(500, "playerlimit: -2", "max: 30");
        proxy.getPluginManager().dispatchCommand(player, "dynamicslot");
        // The player without permission gets only the author line.
        assertEquals("[\u00a79DynamicSlot by PluginDev42]", playerMessages.toString());
        proxy.handle("dynamicslot");
        // With playerlimit -2, the status reports max 30 as the limit.
        assertTrue(printed().contains("Online Players : 2/30\n"));
    }
}
