// Stand-in for the Bukkit API, not the real one: a rocket that prints its effects when it goes off.
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework {
    private final Server server;
    private FireworkMeta meta = new FireworkMeta();

    public Firework(Server server) {
        this.server = server;
    }

    /** A copy: changes reach the rocket through setFireworkMeta. */
    public FireworkMeta getFireworkMeta() {
        return meta.clone();
    }

    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta.clone();
    }

    public void detonate() {
        server.print("[Firework] detonated: " + meta);
    }
}
