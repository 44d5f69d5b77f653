package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.configuration.Configuration;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's YamlConfiguration: loads and saves a YAML file through SnakeYAML. */
public class YamlConfiguration extends Configuration {
    /** A missing file gives an empty configuration, as on Bukkit. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Map<String, Object> map = new Yaml().load(reader);
            if (map != null) {
                config.values.putAll(map);
            }
        } catch (FileNotFoundException ignored) {
        } catch (IOException e) {
            // A read failure throws here, whereas Bukkit logs it and returns the empty
            // configuration.
            throw new IllegalArgumentException("Cannot load " + file, e);
        }
        return config;
    }

    /**
     * Parent folders are not created here, unlike Bukkit's save, which makes them first.
     */
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(values, writer);
        }
    }
}
