package me.Quaviren.DynamicSlot;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Scanner;

import org.junit.jupiter.api.io.TempDir;

/** What the host tests share: a host folder, its console output and the plug-in's config.yml. */
abstract class HostTest {
    /**
     * JUnit gives each test a new empty folder, so no config.yml exists until config() writes one.
     */
    @TempDir
    Path folder;
    final ByteArrayOutputStream output = new ByteArrayOutputStream();

    PrintStream console() throws UnsupportedEncodingException {
        return new PrintStream(output, true, "UTF-8");
    }

    /** The console output since the last call. */
    String printed() throws UnsupportedEncodingException {
        String text = output.toString("UTF-8");
        output.reset();
        return text;
    }

    Path configFile() {
        return folder.resolve("plugins").resolve("DynamicSlot").resolve("config.yml");
    }

    static String defaults() {
        InputStream in = HostTest.class.getResourceAsStream("/me/Quaviren/DynamicSlot/Bukkit/defaultconfig.yml");
        // The start-of-input delimiter makes next() return the whole resource as one token; an
        // empty resource would throw NoSuchElementException.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    /** Writes config.yml: the shipped defaults with the given "key: value" lines in their place. */
    void config(String... settings) throws IOException {
        String text = defaults();
        for (String setting : settings) {
            // The key is the text before the first colon, and its whole line is replaced: "min:
            // 10" replaces the line that starts with "min:". A key absent from the defaults
            // changes nothing.
            text = text.replaceAll("(?m)^" + setting.split(":")[0] + ":.*$", setting);
        }
        // A new folder has no plugins/DynamicSlot yet, so it is created first.
        Files.createDirectories(configFile().getParent());
        Files.write(configFile(), text.getBytes(StandardCharsets.UTF_8));
    }
}
