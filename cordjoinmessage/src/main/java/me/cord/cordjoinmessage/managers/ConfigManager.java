/*
 * Owns the plugin's main config and one language file, and keeps the prefix and language code read
 * from the config. loadConfigurations must run first; until then the getters return null. The
 * language file is named config_<lang>.yml in the data folder and is created from a bundled
 * resource or, if none exists, as an empty file. Reloading re-reads the main config and either
 * switches to a new language file or re-reads the current one.
 */
package me.cord.cordjoinmessage.managers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigManager {
    private final JavaPlugin plugin;
    private FileConfiguration config;
    private FileConfiguration messages;
    private File configFile;
    private File messagesFile;
    private String currentLanguage;
    private String prefix;

    /**
     * Always holds "en" and "ru", plus any other config_<code>.yml in the data folder; it is
     * filled only once, in the constructor.
     */
    private final List<String> availableLanguages = new ArrayList<>();

    public ConfigManager(JavaPlugin plugin) {
        this.plugin = plugin;
        initializeAvailableLanguages();
    }

    private void initializeAvailableLanguages() {
        availableLanguages.clear();
        availableLanguages.add("en");
        availableLanguages.add("ru");

        File dataFolder = plugin.getDataFolder();

        if (dataFolder.exists()) {
            File[] files = dataFolder.listFiles((dir, name) ->
                    name.startsWith("config_") && name.endsWith(".yml"));

            if (files != null) {
                for (File file : files) {
                    String fileName = file.getName();
                    // For example "config_de.yml" gives "de".
                    String langCode = fileName.replace("config_", "").replace(".yml", "");
                    if (!availableLanguages.contains(langCode)) {
                        availableLanguages.add(langCode);
                    }
                }
            }
        }
    }

    public void loadConfigurations() {
        // Copies the bundled config.yml only when the data folder has none, so existing edits are
        // kept.
        plugin.saveDefaultConfig();
        config = plugin.getConfig();

        prefix = config.getString("prefix", "&8[&dRZJoinMessage&8]&r");
        currentLanguage = config.getString("lang", "en");

        loadLanguageFile(currentLanguage);
    }

    public void loadLanguageFile(String language) {
        String langFileName = "config_" + language + ".yml";
        messagesFile = new File(plugin.getDataFolder(), langFileName);

        if (!messagesFile.exists()) {
            try {
                // Bukkit throws IllegalArgumentException when the jar holds no resource of this
                // name.
                plugin.saveResource(langFileName, false);
            } catch (IllegalArgumentException e) {
                // No bundled resource for this language: create an empty file instead
                plugin.getLogger().warning("Creating new language file: " + langFileName);
                try {
                    messagesFile.getParentFile().mkdirs();
                    messagesFile.createNewFile();
                } catch (Exception ex) {
                    plugin.getLogger().severe("Failed to create language file: " + ex.getMessage());
                }
            }
        }

        // An empty or unreadable file loads as an empty configuration, so every section then
        // counts as disabled in MessageManager.
        messages = YamlConfiguration.loadConfiguration(messagesFile);
        // Updated after loading, so reloadConfigurations compares against the file that is
        // actually loaded.
        currentLanguage = language;
    }

    public void reloadConfigurations() {
        plugin.reloadConfig();
        config = plugin.getConfig();

        prefix = config.getString("prefix", "&8[&dRZJoinMessage&8]&r");

        String newLanguage = config.getString("lang", "en");
        if (!newLanguage.equals(currentLanguage)) {
            plugin.getLogger().info("Language changed from " + currentLanguage + " to " + newLanguage);
            loadLanguageFile(newLanguage);
        } else {
            // Same language: re-read the file from disk so edits to it take effect.
            messages = YamlConfiguration.loadConfiguration(messagesFile);
        }
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public FileConfiguration getMessages() {
        return messages;
    }

    public String getCurrentLanguage() {
        return currentLanguage;
    }

    public List<String> getAvailableLanguages() {
        // Returns a copy, so callers cannot change the stored list.
        return new ArrayList<>(availableLanguages);
    }

    public String getPrefix() {
        return prefix;
    }
}
