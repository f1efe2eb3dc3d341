/*
 * Replaces the server's join message. Each join is mapped to a language-file section, "firstjoin"
 * for a player with no prior play data and "join" otherwise. MessageManager then decides the chat
 * text and any effects for that section.
 */
package me.cord.cordjoinmessage.listeners;

import me.cord.cordjoinmessage.RZJoinMessage;
import me.cord.cordjoinmessage.managers.ConfigManager;
import me.cord.cordjoinmessage.managers.MessageManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {
    private final RZJoinMessage plugin;
    private final ConfigManager configManager;
    private final MessageManager messageManager;

    public PlayerJoinListener(RZJoinMessage plugin, ConfigManager configManager) {
        this.plugin = plugin;
        this.configManager = configManager;
        this.messageManager = new MessageManager(plugin, configManager);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        // hasPlayedBefore is false only on the player's very first join to this server.
        boolean firstTime = !p.hasPlayedBefore();
        String section = firstTime ? "firstjoin" : "join";
        // The callback lets MessageManager set the join text or pass null to hide it.
        messageManager.handlePlayerEvent(p, section, msg -> e.setJoinMessage(msg));
    }
}
