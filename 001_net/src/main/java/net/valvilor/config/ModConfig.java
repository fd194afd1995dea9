/*
 * Keeps a string-keyed map of values of one type in a JSON file under the relative "config"
 * directory. The constructor loads the file at once; every set and remove then rewrites the whole
 * file, so memory and disk stay in step. Reads go straight to the map, which returns null for
 * absent keys.
 */
package net.valvilor.config;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModConfig<T> {
    private final String configName;
    private final Class<T> typeClass;

    public ModConfig(String configName, Class<T> typeClass) {
        this.configName = configName;
        this.typeClass = typeClass;
        loadConfig();
    }

    private static final Gson GSON = new Gson();
    /**
     * Instance field initializers run before the constructor body, so loadConfig already sees this
     * empty map.
     */
    private Map<String, T> configDataMap = new HashMap<>();

    // 加载配置文件
    private void loadConfig() {
        File configFile = new File("config", configName);
        if (configFile.exists()) {
            try {
                String json = Files.readString(configFile.toPath());
                // Builds Map<String, T> from the runtime class so Gson creates T values rather
                // than generic maps.
                Type mapType = TypeToken.getParameterized(Map.class, String.class, typeClass).getType();
                configDataMap = GSON.fromJson(json, mapType);
                // An empty file parses to null; fall back to an empty map.
                if (configDataMap == null) {
                    configDataMap = new HashMap<>();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 无法读取的文件改名保留, 以免下次保存覆盖其中的配置
                configFile.renameTo(new File("config", configName + ".broken"));
            }
        } else {
            // No file yet: create it and write the empty map as "{}" so the next load parses.
            try {
                Files.createDirectories(Paths.get("config"));
                Files.createFile(Paths.get("config", configName));
                saveConfig();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 保存配置文件
    private void saveConfig() {
        File configFile = new File("config", configName);
        try {
            String json = GSON.toJson(configDataMap);
            Files.writeString(configFile.toPath(), json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    // 获取指定地址的配置
    public T get(String key) {
        // Each accessor reloads from disk if the map has been set to null.
        if (configDataMap == null) {
            loadConfig();
        }
        return configDataMap.get(key);
    }

    // 设置指定地址的配置
    public void set(String key, T configData) {
        if (configDataMap == null) {
            loadConfig();
        }
        configDataMap.put(key, configData);
        saveConfig();
    }

    // 删除指定地址的配置
    public void remove(String key) {
        if (configDataMap == null) {
            loadConfig();
        }
        configDataMap.remove(key);
        saveConfig();
    }

    public boolean isEmpty() {
        if (configDataMap == null) {
            loadConfig();
        }
        return configDataMap.isEmpty();
    }

    // 获取所有配置数据
    public List<T> getAll() {
        if (configDataMap == null) {
            loadConfig();
        }
        // The list is a copy; its elements are the stored objects.
        return new ArrayList<>(configDataMap.values());
    }

    public Class<T> getTypeClass() {
        return typeClass;
    }
}
