/*
 * Bukkit plugin that customizes join and quit feedback from a language YAML file chosen by the
 * main config's "lang" key. Each join or quit event picks a section name ("firstjoin", "join" or
 * "quit") and handlePlayerEvent reads that section's keys to set the chat line, send a title and
 * action bar, play a sound and launch a firework. The config and messages fields are shared state:
 * onEnable fills them before events are registered, and the reload command replaces both in the
 * same order.
 */
package me.cord.cordjoinmessage;

import java.io.File;
import java.util.List;
import java.util.function.Consumer;

import me.clip.placeholderapi.PlaceholderAPI;
import me.cord.cordjoinmessage.utils.ColorUtil;
import me.cord.cordjoinmessage.utils.SoundUtil;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public final class CordJoinMessage extends JavaPlugin implements Listener, TabExecutor {

    /**
     * Main plugin config; only its "lang" key is read here.
     */
    private FileConfiguration config;
    /**
     * Language file holding the per-event sections and the command replies under "messages.".
     */
    private FileConfiguration messages;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        config = getConfig();
        // Must follow the getConfig assignment, because loadLangConfig reads "lang" from config.
        loadLangConfig();
        getServer().getPluginManager().registerEvents(this, this);
        getCommand("cordjmreload").setExecutor(this);
        getCommand("cjm").setExecutor(this);
        getLogger().info("CordJoinMessage enabled");
    }

    private void loadLangConfig() {
        String langFile = config.getString("lang", "config_en.yml");
        File lang = new File(getDataFolder(), langFile);
        // Copies the bundled file only when it is absent, so a server owner's edits survive
        // restarts and reloads.
        if (!lang.exists()) saveResource(langFile, false);
        messages = YamlConfiguration.loadConfiguration(lang);
    }

    @Override
    public void onDisable() {
        getLogger().info("CordJoinMessage disabled");
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        // A zero first-played time selects the "firstjoin" section; any other value selects
        // "join".
        boolean firstTime = p.getFirstPlayed() == 0;
        String section = firstTime ? "firstjoin" : "join";

        handlePlayerEvent(p, section, msg -> e.setJoinMessage(msg));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        handlePlayerEvent(e.getPlayer(), "quit", msg -> e.setQuitMessage(msg));
    }

    private void handlePlayerEvent(Player player, String section, Consumer<String> chatHandler) {
        // A missing "enabled" key reads as false, so the whole section is skipped and the server's
        // default join or quit message stays untouched.
        if (!messages.getBoolean(section + ".enabled")) return;

        // Chat
        String chat = format(messages.getString(section + ".chat"), player);
        // An empty chat string becomes null, which suppresses the broadcast line instead of
        // sending a blank one.
        chatHandler.accept(chat == null || chat.isEmpty() ? null : ChatColor.translateAlternateColorCodes('&', chat));

        // Title
        if (messages.getBoolean(section + ".title_enabled")) {
            String title = format(messages.getString(section + ".title"), player);
            String subtitle = messages.getBoolean(section + ".subtitle_enabled")
                    ? format(messages.getString(section + ".subtitle"), player)
                    : "";
            // Timings are in ticks (20 per second): a 0.5 s fade-in, a 3.5 s hold and a 1 s
            // fade-out.
            player.sendTitle(
                    ChatColor.translateAlternateColorCodes('&', title != null ? title : ""),
                    ChatColor.translateAlternateColorCodes('&', subtitle != null ? subtitle : ""),
                    10, 70, 20
            );
        }

        // ActionBar
        if (messages.getBoolean(section + ".actionbar_enabled")) {
            String actionbar = format(messages.getString(section + ".actionbar"), player);
            // Skips sending when the text is empty, e.g. when the "actionbar" key is missing and
            // format returned "".
            if (actionbar != null && !actionbar.isEmpty()) {
                player.spigot().sendMessage(
                        ChatMessageType.ACTION_BAR,
                        new TextComponent(ChatColor.translateAlternateColorCodes('&', actionbar))
                );
            }
        }

        // Sound
        SoundUtil.playSound(player, section, messages);

        // Firework
        if (messages.getBoolean(section + ".firework_enabled")) {
            spawnFirework(player.getLocation(), section);
        }

    }

    /**
     * Spawns a firework at the player, styled from the section's "firework" keys. Any exception is
     * caught and logged, so a bad config never breaks the join or quit event.
     */
    private void spawnFirework(Location loc, String section) {
        try {
            Firework fw = loc.getWorld().spawn(loc, Firework.class);
            FireworkMeta meta = fw.getFireworkMeta();

            // Pobranie kolorów z configu, domyślnie WHITE
            String colorName = messages.getString(section + ".firework.color", "WHITE").toUpperCase();
            String fadeName = messages.getString(section + ".firework.fade", "WHITE").toUpperCase();
            // Values are upper-cased, so "star" in the config matches the enum constant STAR.
            String typeName = messages.getString(section + ".firework.type", "BALL").toUpperCase();

            Color color = ColorUtil.getColorByName(colorName); // metoda do mapowania nazwy koloru na Color
            Color fade = ColorUtil.getColorByName(fadeName);
            FireworkEffect.Type type;

            try {
                type = FireworkEffect.Type.valueOf(typeName);
            } catch (IllegalArgumentException e) {
                getLogger().warning("Invalid firework type '" + typeName + "' in section '" + section + "'. Using BALL.");
                // Falls back to BALL instead of aborting, so a typo still produces a firework.
                type = FireworkEffect.Type.BALL;
            }

            FireworkEffect effect = FireworkEffect.builder()
                    .withColor(color)
                    .withFade(fade)
                    .with(type)
                    .trail(true)
                    .flicker(true)
                    .build();

            meta.clearEffects();
            meta.addEffect(effect);
            // With detonate scheduled after 20 ticks (1 s), the firework bursts shortly after
            // launch rather than completing its flight.
            meta.setPower(1);
            fw.setFireworkMeta(meta);

            new BukkitRunnable() {
                @Override
                public void run() {
                    fw.detonate();
                }
            }.runTaskLater(this, 20L); // detonate po 1s

        } catch (Exception e) {
            getLogger().warning("Failed to spawn firework for section '" + section + "': " + e.getMessage());
        }
    }

    /**
     * Returns "" for null so callers can test emptiness. Without PlaceholderAPI, only
     * %player_name% is replaced: "Hi %player_name%" becomes "Hi Steve".
     */
    private String format(String text, Player p) {
        if (text == null) return "";
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            return PlaceholderAPI.setPlaceholders(p, text);
        }
        return text.replace("%player_name%", p.getName());
    }

    private String getMsg(String key) {
        // A missing key yields "", so the sender receives an empty line rather than an error.
        String raw = messages.getString("messages." + key);
        return raw != null ? ChatColor.translateAlternateColorCodes('&', raw) : "";
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Any other sender type gets false, which makes Bukkit show the command's usage text.
        if (!(sender instanceof ConsoleCommandSender) && !(sender instanceof Player)) return false;

        // Reload is reachable either as /cordjmreload or as /cjm reload, where the subcommand is
        // case-insensitive.
        if (command.getName().equalsIgnoreCase("cordjmreload") || (command.getName().equalsIgnoreCase("cjm") && args.length > 0 && args[0].equalsIgnoreCase("reload"))) {
            if (!sender.hasPermission("cordjm.reload")) {
                sender.sendMessage(getMsg("no_permission"));
                return true;
            }
            // reloadConfig replaces the config object, so the field must be reassigned before
            // loadLangConfig, which may switch to a different language file.
            reloadConfig();
            config = getConfig();
            loadLangConfig();
            sender.sendMessage(getMsg("reload_success"));
            return true;
        }

        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Offers "reload" for every argument position and sender, regardless of permission.
        return List.of("reload");
    }
}
