/*
 * Replaces the server's quit message using the "quit" section of the active language file.
 * MessageManager reads that section and sets or clears the message through the callback.
 */
package me.cord.cordjoinmessage.listeners;

import me.cord.cordjoinmessage.RZJoinMessage;
import me.cord.cordjoinmessage.managers.ConfigManager;
import me.cord.cordjoinmessage.managers.MessageManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {
    private final RZJoinMessage plugin;
    private final ConfigManager configManager;
    private final MessageManager messageManager;

    public PlayerQuitListener(RZJoinMessage plugin, ConfigManager configManager) {
        this.plugin = plugin;
        this.configManager = configManager;
        this.messageManager = new MessageManager(plugin, configManager);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Player p = e.getPlayer();
        // Effects in the section run for a player who is leaving.
        messageManager.handlePlayerEvent(p, "quit", msg -> e.setQuitMessage(msg));
    }
}
