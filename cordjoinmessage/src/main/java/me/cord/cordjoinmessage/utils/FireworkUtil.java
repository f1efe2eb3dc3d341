/*
 * Spawns a firework at a location using effect settings read from a config section, then schedules
 * it to detonate after a delay. Missing keys fall back to defaults: WHITE color, SILVER fade, BALL
 * type, trail and flicker on, power 1. Color names are resolved through ColorUtil.getColorByName,
 * and any failure while spawning or configuring is logged as a warning rather than thrown.
 */
package me.cord.cordjoinmessage.utils;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class FireworkUtil {
    
    public static void spawnFirework(Location loc, String section, FileConfiguration messages, JavaPlugin plugin) {
        if (!messages.getBoolean(section + ".firework_enabled", false)) return;
        
        try {
            Firework fw = loc.getWorld().spawn(loc, Firework.class);
            FireworkMeta meta = fw.getFireworkMeta();
            
            String colorName = messages.getString(section + ".firework.color", "WHITE");
            String fadeName = messages.getString(section + ".firework.fade", "SILVER");
            String typeName = messages.getString(section + ".firework.type", "BALL");
            
            FireworkEffect.Type type;
            try {
                // The config value is uppercased, so "burst" matches BURST; an unknown name logs a
                // warning and falls back to BALL instead of aborting the spawn.
                type = FireworkEffect.Type.valueOf(typeName.toUpperCase());
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("Invalid firework type '" + typeName + "' in section '" + section + "'. Using BALL.");
                type = FireworkEffect.Type.BALL;
            }
            
            FireworkEffect effect = FireworkEffect.builder()
                .withColor(ColorUtil.getColorByName(colorName))
                .withFade(ColorUtil.getColorByName(fadeName))
                .with(type)
                .trail(messages.getBoolean(section + ".firework.trail", true))
                .flicker(messages.getBoolean(section + ".firework.flicker", true))
                .build();
            
            meta.addEffect(effect);
            meta.setPower(messages.getInt(section + ".firework.power", 1));
            fw.setFireworkMeta(meta);
            
            // Задержка детонации
            new BukkitRunnable() {
                @Override
                public void run() {
                    // Runs 20 ticks after spawning, about one second at the standard tick rate;
                    // the runnable captures fw, so detonate acts on the same entity that was
                    // configured above.
                    fw.detonate();
                }
            }.runTaskLater(plugin, 20L);
            
        } catch (Exception e) {
            plugin.getLogger().warning("Failed to spawn firework for section '" + section + "': " + e.getMessage());
        }
    }
}
