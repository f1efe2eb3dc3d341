/*
 * Replaces placeholders in a message for a player. Three built-in tokens are substituted directly;
 * then, if the PlaceholderAPI plugin is enabled, the text is passed to its setPlaceholders method
 * through reflection, so there is no compile-time dependency on that plugin.
 */
package me.cord.cordjoinmessage.utils;

import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlaceholderUtil {
    
    public static String format(Player player, String text) {
        // Null or empty input yields an empty string, never null, which callers such as
        // ActionBarUtil rely on when they call isEmpty on the result.
        if (text == null || text.isEmpty()) return "";
        
        String formattedText = text;
        
        if (player != null) {
            formattedText = formattedText.replace("%player_name%", player.getName());
            formattedText = formattedText.replace("%player_displayname%", player.getDisplayName());
            formattedText = formattedText.replace("%player_world%", player.getWorld().getName());
        }
        
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI") && player != null) {
            formattedText = setPlaceholders(player, formattedText);
        }
        
        return formattedText;
    }
    
    private static String setPlaceholders(Player player, String text) {
        try {
            Class<?> placeholderAPI = Class.forName("me.clip.placeholderapi.PlaceholderAPI");
            Method setPlaceholdersMethod = placeholderAPI.getMethod("setPlaceholders", Player.class, String.class);
            return (String) setPlaceholdersMethod.invoke(null, player, text);
        } catch (Exception e) {
            // Any reflection failure returns the text with only the built-in tokens replaced.
            return text;
        }
    }
}
