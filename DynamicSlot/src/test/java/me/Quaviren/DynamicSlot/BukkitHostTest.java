/*
 * Drives the plug-in through a StandInServer built on the temporary folder, feeding it console
 * lines and comparing what the console prints. Each test writes config.yml before it builds a
 * server or sends a reload, because the expected answers follow the settings written at that
 * point. run() clears the output first, so only the answers to its own lines are compared. The
 * cases cover the ping maximum, the login limit and kick text, the reload and status commands, the
 * metrics size bucket and saving the config back to disk.
 */
package me.Quaviren.DynamicSlot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.Quaviren.DynamicSlot.Bukkit.DynamicSlotBukkit;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** The plug-in on the stand-in Bukkit server. */
class BukkitHostTest extends HostTest {
    /**
     * Each call builds a fresh server on the same folder and console, so it sees whichever
     * config.yml the test wrote last.
     */
    StandInServer server(int maxPlayers) throws Exception {
        return new StandInServer(folder.toFile(), maxPlayers, console());
    }

    String run(StandInServer server, String... lines) throws Exception {
        // Reading the output here discards what was logged earlier, such as the metrics line from
        // building the server, so the returned text holds only the answers to these lines.
        printed();
        for (String line : lines) {
            server.handle(line);
        }
        return printed();
    }

    String ping(String... settings) throws Exception {
        config(settings);
        // One player joins first so the online count is 1, and that join line is then cut out; for
        // example, slotleft: 50 with one online pings as 1/51.
        return run(server(20), "join a", "ping").replace("join a: ALLOWED\n", "");
    }

    @Test
    void enableWritesTheDefaultConfigThenReadsIt() throws Exception {
        StandInServer server = server(20);
        // Building the server alone must leave config.yml byte-for-byte equal to the shipped
        // defaults; with those defaults a ping shows 0 online and a maximum of 1.
        assertEquals(defaults(), new String(Files.readAllBytes(configFile()), StandardCharsets.UTF_8));
        assertEquals("ping: 0/1\n", run(server, "ping"));
    }

    @Test
    void pingShowsFixedSlotElseMinElseMaxElseOnlinePlusSlotleft() throws Exception {
        // fixedslot wins over both other keys: 7 is shown although min is 10.
        assertEquals("ping: 1/7\n", ping("fixedslot: 7", "min: 10", "max: 2"));
        // With no fixedslot, min 10 is shown although max is only 5.
        assertEquals("ping: 1/10\n", ping("min: 10", "max: 5"));
        // 1 online plus slotleft 5 would give 6, but max caps it at 3.
        assertEquals("ping: 1/3\n", ping("slotleft: 5", "max: 3"));
        assertEquals("ping: 1/51\n", ping("slotleft: 50"));
    }

    @Test
    void loginLimitFollowsPlayerlimit() throws Exception {
        config("playerlimit: -1");
        // With playerlimit -1 and a host limit of 1, the second join is refused with the built-in
        // text, because the default kickfullmsg is '-1'.
        assertEquals("join a: ALLOWED\njoin b: KICK_FULL The server is full!\n", run(server(1), "join a", "join b"));
        config("playerlimit: -1", "kickfullmsg: Full");
        assertTrue(run(server(1), "join a", "join b").endsWith("join b: KICK_FULL Full\n"));
        config("playerlimit: -3");
        // playerlimit -3 lets all three in, past the host limit of 1.
        assertEquals("join a: ALLOWED\njoin b: ALLOWED\njoin c: ALLOWED\n", run(server(1), "join a", "join b", "join c"));
        config("playerlimit: 1");
        // With playerlimit 1, a and b get in and the third join, c, is refused.
        assertEquals("join a: ALLOWED\njoin b: ALLOWED\njoin c: KICK_FULL The server is full!\n", run(server(1), "join a", "join b", "join c"));
        config("playerlimit: -2", "max: 1");
        // With playerlimit -2 and max 1, the host limit of 20 plays no part: a and b get in, c is
        // refused with a different text.
        assertEquals("join a: ALLOWED\njoin b: ALLOWED\njoin c: KICK_FULL Server is FULL!\n", run(server(20), "join a", "join b", "join c"));
    }

    @Test
    void kickMessageTurnsDashesNewlinesAndColourCodes() throws Exception {
        config("playerlimit: 0", "kickfullmsg: Sorry-&cfull%newline%bye");
        // The dash becomes a space, &c becomes the section-sign colour code and %newline% becomes
        // a line break.
        assertTrue(run(server(20), "join a", "join b").endsWith("join b: KICK_FULL Sorry \u00a7cfull\nbye\n"));
    }

    @Test
    void reloadRereadsConfigOnlyWithPermission() throws Exception {
        StandInServer server = server(20);
        config("min: 10");
        // The reload is run by the console and takes effect at once: the ping shows min 10. Each
        // command answer ends with the usage line.
        assertEquals("\u00a79DynamicSlot config Reloaded!\n/dynamicslot [reload]\nping: 0/10\n", run(server, "dynamicslot reload", "ping"));
        config("min: 20");
        // Player a has no permission, so min 20 is never read and the ping still shows 10, now
        // with 1 online.
        assertEquals("join a: ALLOWED\n\u00a7cYou don't have permission!\n/dynamicslot [reload]\nping: 1/10\n",
                run(server, "join a", "as a dynamicslot reload", "ping"));
    }

    @Test
    void statusShowsTheLimitToTheConsoleAndInfoToPlayers() throws Exception {
        StandInServer server = server(20);
        // The console gets the status (1/20 online, shown 1/2) while player a gets only the author
        // line; both answers end with the usage line.
        assertEquals("join a: ALLOWED\n\u00a79DynamicSlot Status\n\u00a79Online Players : 1/20\n\u00a79Current Display Slot : 1/2\n"
                + "/dynamicslot [reload]\n\u00a79DynamicSlot by PluginDev42\n/dynamicslot [reload]\n",
                run(server, "join a", "dynamicslot", "as a dynamicslot"));
        config("playerlimit: -3");
        // playerlimit -3 is reported as Unlimited, while a positive playerlimit such as 5 is
        // reported as it stands.
        assertTrue(run(server(20), "dynamicslot").contains("Online Players : 0/Unlimited\n"));
        config("playerlimit: 5");
        assertTrue(run(server(20), "dynamicslot").contains("Online Players : 0/5\n"));
    }

    @Test
    void metricsReportTheServerSizeBucket() throws Exception {
        // Sizes sit in pairs on each side of a bucket edge: 10 is VerySmall and 11 Small, up to
        // 2000 VeryLarge and 2001 Huge.
        int[] maxPlayers = {10, 11, 20, 21, 100, 101, 1000, 1001, 2000, 2001};
        String[] buckets = {"VerySmall", "Small", "Small", "Medium", "Medium", "Large", "Large", "VeryLarge", "VeryLarge", "Huge"};
        for (int i = 0; i < maxPlayers.length; i++) {
            // Only building the server is needed, since the metrics line is logged while the
            // server is built.
            server(maxPlayers[i]);
            String log = printed();
            assertTrue(log.contains("Metrics graph \"Server Size\":"), log);
            assertTrue(log.contains(" " + buckets[i] + "=1"), maxPlayers[i] + ": " + log);
            // Splitting on "=1" gives one piece more than there are matches, so exactly one
            // plotter may report 1 and every other bucket must be 0.
            assertEquals(1, log.split("=1").length - 1, log);
        }
        config("mcstats: false");
        server(20);
        // With mcstats: false, building the server logs no metrics line at all.
        assertFalse(printed().contains("Metrics"));
    }

    @Test
    void saveConfigWritesTheCurrentSettings() throws Exception {
        DynamicSlotBukkit plugin = (DynamicSlotBukkit) server(20).plugin;
        plugin.config.max = 42;
        // The field is changed only in memory before saving, so the file shows the new max next to
        // the untouched defaults.
        plugin.config.SaveConfigBukkit(plugin);
        String saved = new String(Files.readAllBytes(configFile()), StandardCharsets.UTF_8);
        // kickfullmsg holds the string -1, so the YAML dump writes it quoted as '-1' to keep it
        // from being read back as a number.
        assertTrue(saved.contains("max: 42\n") && saved.contains("slotleft: 1\n") && saved.contains("kickfullmsg: '-1'\n"), saved);
    }
}
