// Stand-in for the Bukkit API, not the real one: an online player whose screen and speakers are
// lines on the server's output.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private final Location location;
    private final long firstPlayed;

    public Player(Server server, String name, Location location, long firstPlayed) {
        this.server = server;
        this.name = name;
        this.location = location;
        this.firstPlayed = firstPlayed;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location.clone();
    }

    public boolean hasPlayedBefore() {
        return firstPlayed != 0;
    }

    public long getFirstPlayed() {
        return firstPlayed;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[To " + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // The permission asked for is ignored: only players made op with the console "op" line
        // hold any, unlike Bukkit, which checks each permission node.
        return server.isOp(name);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        server.print("[Title " + name + "] " + title + " | " + subtitle);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("[Sound " + name + "] " + sound + " " + volume + " " + pitch);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            String text = BaseComponent.toPlainText(components);
            server.print(position == ChatMessageType.ACTION_BAR ? "[ActionBar " + name + "] " + text : "[To " + name + "] " + text);
        }
    }
}
