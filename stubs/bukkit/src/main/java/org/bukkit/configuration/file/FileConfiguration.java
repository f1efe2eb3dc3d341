// Stand-in for the Bukkit API, not the real one: read-only access to loaded YAML by dotted paths.
package org.bukkit.configuration.file;

import java.util.Collection;
import java.util.Map;

public class FileConfiguration {
    Map<?, ?> root = Map.of();

    private Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map<?, ?> section)) {
                return null;
            }
            node = section.get(key);
        }
        return node;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    /** Any scalar is given as text; a section, a list or a missing key gives def. */
    public String getString(String path, String def) {
        Object value = get(path);
        return value == null || value instanceof Map || value instanceof Collection ? def : value.toString();
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number value ? value.intValue() : def;
    }

    public double getDouble(String path, double def) {
        return get(path) instanceof Number value ? value.doubleValue() : def;
    }
}
