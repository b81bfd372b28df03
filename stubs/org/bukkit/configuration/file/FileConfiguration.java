// Stand-in for the Minecraft server (Bukkit/CraftBukkit/NMS), used to build and run the plug-in here.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {

    /**
     * Paths are flat keys here, so a.b names one entry rather than key b inside section a as
     * Bukkit reads it.
     */
    protected final Map<String, Object> values = new LinkedHashMap<>();

    public boolean contains(String path) {
        return values.containsKey(path);
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public Object get(String path) {
        return values.get(path);
    }

    public boolean getBoolean(String path) {
        Object value = values.get(path);
        return value instanceof Boolean && (Boolean) value;
    }

    public int getInt(String path) {
        Object value = values.get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }

    public abstract void save(File file) throws IOException;
}
