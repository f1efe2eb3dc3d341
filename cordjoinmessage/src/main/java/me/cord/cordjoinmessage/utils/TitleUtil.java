/*
 * Shows a configured title and subtitle to a player when the section's title_enabled flag is true,
 * after placeholder substitution and '&' color translation.
 */
package me.cord.cordjoinmessage.utils;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class TitleUtil {
    
    public static void sendTitle(Player player, String section, FileConfiguration messages) {
        if (!messages.getBoolean(section + ".title_enabled", false)) return;
        
        String title = messages.getString(section + ".title");
        String subtitle = messages.getString(section + ".subtitle");
        
        // Missing keys become empty strings, so format and translateAlternateColorCodes always
        // receive non-null input.
        if (title == null) title = "";
        if (subtitle == null) subtitle = "";
        
        title = PlaceholderUtil.format(player, title);
        subtitle = PlaceholderUtil.format(player, subtitle);
        
        boolean subtitleEnabled = messages.getBoolean(section + ".subtitle_enabled", true);
        
        // Timings are in ticks: 10 to fade in, 70 to stay, and 20 to fade out; subtitle_enabled
        // defaults to true.
        player.sendTitle(ChatColor.translateAlternateColorCodes('&', title),
                       subtitleEnabled ? ChatColor.translateAlternateColorCodes('&', subtitle) : "",
                       10, 70, 20);
    }
}
