package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Bukkit's Configuration: top-level keys with the getters and setter the plug-in calls. */
public class Configuration {
    /**
     * Keys are flat here, while Bukkit splits dotted paths into nested sections.
     */
    protected final Map<String, Object> values = new LinkedHashMap<>();

    public int getInt(String path) {
        Object value = values.get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(values.get(path));
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }
}
