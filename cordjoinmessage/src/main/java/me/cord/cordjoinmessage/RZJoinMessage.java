/*
 * Plugin entry point. On enable it creates one ConfigManager, loads the main config and the
 * selected language file, then passes that same manager to the join listener, the quit listener
 * and the /rzj executor, so a reload through the command is seen by all of them. A static field
 * exposes the running instance once enabling has started.
 */
package me.cord.cordjoinmessage;

import me.cord.cordjoinmessage.commands.MainCommand;
import me.cord.cordjoinmessage.listeners.PlayerJoinListener;
import me.cord.cordjoinmessage.listeners.PlayerQuitListener;
import me.cord.cordjoinmessage.managers.ConfigManager;

import org.bukkit.plugin.java.JavaPlugin;

public final class RZJoinMessage extends JavaPlugin {
    private static RZJoinMessage instance;
    private ConfigManager configManager;

    @Override
    public void onEnable() {
        instance = this;
        configManager = new ConfigManager(this);
        // Loading must finish before the listeners are registered, so the first join event already
        // finds the messages loaded.
        configManager.loadConfigurations();

        getServer().getPluginManager().registerEvents(new PlayerJoinListener(this, configManager), this);
        getServer().getPluginManager().registerEvents(new PlayerQuitListener(this, configManager), this);
        // getCommand only finds "rzj" if the command is declared in the plugin's plugin.yml.
        getCommand("rzj").setExecutor(new MainCommand(this, configManager));

        getLogger().info("========================================");
        getLogger().info("RZJoin v2.0 successfully loaded!");
        getLogger().info("Developed by Example Studio/SampleDev");
        getLogger().info("========================================");
    }

    @Override
    public void onDisable() {
        getLogger().info("RZJoin v2.0 disabled!");
    }

    public static RZJoinMessage getInstance() {
        return instance;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }
}
