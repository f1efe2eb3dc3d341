/*
 * Sends a configured action-bar line to a player when the section's actionbar_enabled flag is
 * true. The text goes through PlaceholderUtil.format and '&' color-code translation, then is
 * delivered through the Spigot chat API.
 */
package me.cord.cordjoinmessage.utils;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ActionBarUtil {

    public static void sendActionBar(Player player, String section, FileConfiguration messages) {
        if (!messages.getBoolean(section + ".actionbar_enabled", false)) return;

        String actionbar = messages.getString(section + ".actionbar");
        if (actionbar == null || actionbar.isEmpty()) return;

        String formattedActionbar = PlaceholderUtil.format(player, actionbar);
        
        // An empty result after placeholder substitution is skipped, so no blank action bar is
        // sent.
        if (!formattedActionbar.isEmpty()) {
            player.spigot().sendMessage(
                ChatMessageType.ACTION_BAR, 
                new TextComponent(ChatColor.translateAlternateColorCodes('&', formattedActionbar))
            );
        }
    }
}
