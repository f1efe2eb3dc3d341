/*
 * Spawns a configured particle burst one block above a player's location when the section's
 * particles_enabled flag is true. Type, count, per-axis spread and speed come from the section,
 * with defaults of VILLAGER_HAPPY, 5, 0.5/1.0/0.5 and 0.1.
 */
package me.cord.cordjoinmessage.utils;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ParticleUtil {
    
    public static void spawnParticles(Player player, String section, FileConfiguration messages) {
        if (!messages.getBoolean(section + ".particles_enabled", false)) return;
        
        String particleName = messages.getString(section + ".particles.type", "VILLAGER_HAPPY");
        int count = messages.getInt(section + ".particles.count", 5);
        double offsetX = messages.getDouble(section + ".particles.offset_x", 0.5);
        double offsetY = messages.getDouble(section + ".particles.offset_y", 1.0);
        double offsetZ = messages.getDouble(section + ".particles.offset_z", 0.5);
        double speed = messages.getDouble(section + ".particles.speed", 0.1);
        
        try {
            Particle particle = Particle.valueOf(particleName.toUpperCase());
            Location location = player.getLocation().add(0, 1, 0);
            player.getWorld().spawnParticle(particle, location, count, offsetX, offsetY, offsetZ, speed);
        } catch (IllegalArgumentException e) {
            // Unlike FireworkUtil, an unknown particle name (checked after uppercasing) is
            // rethrown to the caller instead of being logged.
            throw new IllegalArgumentException("Invalid particle: " + particleName);
        }
    }
}
