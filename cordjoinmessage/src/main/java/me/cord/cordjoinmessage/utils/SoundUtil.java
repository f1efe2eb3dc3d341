/*
 * Plays the sound named in a config section to one player at their own location, only when that
 * section enables it, and logs a warning instead of throwing when no Sound constant matches.
 */
package me.cord.cordjoinmessage.utils;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class SoundUtil {

    /**
     * Plays nothing unless <section>.sound_enabled is true; a missing flag counts as false.
     */
    public static void playSound(Player player, String section, FileConfiguration messages) {
        if (!messages.getBoolean(section + ".sound_enabled")) return;

        String soundName = messages.getString(section + ".sound");
        try {
            // A missing sound key gives null, which valueOf also rejects, so it too ends in the
            // warning.
            Sound sound = Sound.valueOf(soundName);
            player.playSound(player.getLocation(), sound, 1f, 1f);
        } catch (Exception ex) {
            Bukkit.getLogger().warning("Invalid sound name in config section '" + section + "': " + soundName);
        }
    }
}
