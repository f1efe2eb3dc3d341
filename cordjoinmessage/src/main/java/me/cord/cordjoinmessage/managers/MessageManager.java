/*
 * Turns a language-file section into player-facing output. For a section it checks "enabled", then
 * sets or hides the chat message through a callback, then runs the title, action bar, sound,
 * firework and particle effects, each only if its own *_enabled flag is true. Chat text gets the
 * prefix, placeholders and & colour codes applied. getMessage serves command replies from the
 * "messages" section.
 */
package me.cord.cordjoinmessage.managers;

import java.util.function.Consumer;

import me.cord.cordjoinmessage.utils.ActionBarUtil;
import me.cord.cordjoinmessage.utils.FireworkUtil;
import me.cord.cordjoinmessage.utils.ParticleUtil;
import me.cord.cordjoinmessage.utils.PlaceholderUtil;
import me.cord.cordjoinmessage.utils.SoundUtil;
import me.cord.cordjoinmessage.utils.TitleUtil;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class MessageManager {
    private final JavaPlugin plugin;
    private final ConfigManager configManager;

    public MessageManager(JavaPlugin plugin, ConfigManager configManager) {
        this.plugin = plugin;
        this.configManager = configManager;
    }

    /**
     * The callback is optional; a null one skips the chat handling but still runs the enabled
     * effects.
     */
    public void handlePlayerEvent(Player player, String section, Consumer<String> chatHandler) {
        try {
            boolean enabled = configManager.getMessages().getBoolean(section + ".enabled", false);
            // A missing "enabled" key counts as false, so the default message is hidden and no
            // effects run.
            if (!enabled) {
                // Passing null hides the server's default chat message
                if (chatHandler != null) {
                    chatHandler.accept(null);
                }
                return;
            }

            boolean chatEnabled = configManager.getMessages().getBoolean(section + ".chat_enabled", true);

            if (chatEnabled) {
                String chatText = configManager.getMessages().getString(section + ".chat", "");
                // With chat enabled but no text, the callback is not called and the server's
                // default message stays as it was.
                if (chatText != null && !chatText.isEmpty()) {
                    String chatMessage = formatMessage(chatText, player);
                    if (chatHandler != null) {
                        chatHandler.accept(chatMessage);
                    }
                }
            } else {
                if (chatHandler != null) {
                    chatHandler.accept(null);
                }
            }

            // Effect flags default to false, so each effect must be turned on explicitly in the
            // section.
            if (configManager.getMessages().getBoolean(section + ".title_enabled", false)) {
                TitleUtil.sendTitle(player, section, configManager.getMessages());
            }

            if (configManager.getMessages().getBoolean(section + ".actionbar_enabled", false)) {
                ActionBarUtil.sendActionBar(player, section, configManager.getMessages());
            }

            if (configManager.getMessages().getBoolean(section + ".sound_enabled", false)) {
                SoundUtil.playSound(player, section, configManager.getMessages());
            }

            if (configManager.getMessages().getBoolean(section + ".firework_enabled", false)) {
                FireworkUtil.spawnFirework(player.getLocation(), section, configManager.getMessages(), plugin);
            }

            if (configManager.getMessages().getBoolean(section + ".particles_enabled", false)) {
                ParticleUtil.spawnParticles(player, section, configManager.getMessages());
            }

        } catch (Exception e) {
            plugin.getLogger().severe("Error in handlePlayerEvent: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The order matters: %prefix% is inserted first, so placeholders and colour codes inside the
     * prefix are also processed. For example, "%prefix% &aHi" with prefix "&8[X]&r" becomes
     * "&8[X]&r &aHi" before the &-codes are turned into colour codes.
     */
    private String formatMessage(String text, Player player) {
        if (text == null || text.isEmpty()) {
            return "";
        }

        String formatted = text.replace("%prefix%", configManager.getPrefix());
        formatted = PlaceholderUtil.format(player, formatted);

        return ChatColor.translateAlternateColorCodes('&', formatted);
    }

    /**
     * Looks up "messages.<key>". A missing key returns an empty string, and no player is passed
     * for placeholder resolution.
     */
    public String getMessage(String key) {
        String raw = configManager.getMessages().getString("messages." + key, "");
        if (raw.isEmpty()) {
            return "";
        }
        return formatMessage(raw, null);
    }

    /**
     * Only colour codes are applied; the prefix and placeholders are left as written.
     */
    public String getRawMessage(String key) {
        String raw = configManager.getMessages().getString("messages." + key, "");
        return raw != null ? ChatColor.translateAlternateColorCodes('&', raw) : "";
    }
}
