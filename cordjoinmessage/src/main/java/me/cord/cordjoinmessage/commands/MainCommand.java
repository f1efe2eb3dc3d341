/*
 * Handles /rzj. With no arguments or "help" it shows a fixed help menu, and with "reload" it
 * re-reads the config and language files through the shared ConfigManager. Each branch is gated by
 * its own permission node. Replies to the sender come from the active language file via a
 * MessageManager.
 */
package me.cord.cordjoinmessage.commands;

import java.util.Arrays;
import java.util.List;

import me.cord.cordjoinmessage.RZJoinMessage;
import me.cord.cordjoinmessage.managers.ConfigManager;
import me.cord.cordjoinmessage.managers.MessageManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;

public class MainCommand implements TabExecutor {
    private final RZJoinMessage plugin;
    private final ConfigManager configManager;
    private final MessageManager messageManager;

    public MainCommand(RZJoinMessage plugin, ConfigManager configManager) {
        this.plugin = plugin;
        this.configManager = configManager;
        // This MessageManager is separate from the listeners' ones but reads through the same
        // ConfigManager, so after a reload it sees the newly loaded messages.
        this.messageManager = new MessageManager(plugin, configManager);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // An empty argument list falls into the help branch too, so "/rzj" alone prints the menu.
        if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
            if (!sender.hasPermission("rzjoinmessage.help")) {
                sender.sendMessage(messageManager.getMessage("no_permission"));
                return true;
            }

            sender.sendMessage("");
            sender.sendMessage("§7RZJoin §8| §fv2.0");
            sender.sendMessage("§7Developed by §fExample Studio§7/§6SampleDev");
            sender.sendMessage("");
            sender.sendMessage("§fAvailable Commands:");
            sender.sendMessage("");
            sender.sendMessage("§8• §7/rzj reload §8- §fReload plugin configuration");
            sender.sendMessage("§8• §7/rzj help §8- §fShow this help menu");
            sender.sendMessage("");
            sender.sendMessage("§fFeatures:");
            sender.sendMessage("§8• §7Multi-language support §7(§8RU/EN§7)");
            sender.sendMessage("§8• §7Highly customizable");
            sender.sendMessage("§8• §7Particle, Sounds & Firework");
            sender.sendMessage("§8• §7Debug mode");
            sender.sendMessage("");

            return true;
        }

        if (args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("rzjoinmessage.reload")) {
                sender.sendMessage(messageManager.getMessage("no_permission"));
                return true;
            }

            // The reply is read after reloading, so if the language changed it already comes from
            // the new language file.
            configManager.reloadConfigurations();
            sender.sendMessage(messageManager.getMessage("reload_success"));
            return true;
        }

        // Any other subcommand is ignored silently; returning true also keeps Bukkit from printing
        // the usage text.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // The same two suggestions are returned for every argument position, whatever the sender
        // has typed.
        return Arrays.asList("reload", "help");
    }
}
