// Stand-in for the Bukkit API, not the real one: a world that prints what is spawned in it.
package org.bukkit;

import org.bukkit.entity.Firework;

public class World {
    private final Server server;
    private final String name;

    public World(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Only fireworks are spawned here. */
    public <T> T spawn(Location location, Class<T> type) {
        server.print("[Firework] spawned at " + location);
        return type.cast(new Firework(server));
    }

    public void spawnParticle(Particle particle, Location location, int count,
                              double offsetX, double offsetY, double offsetZ, double speed) {
        server.print("[Particles] " + particle + " x" + count + " at " + location
                + " offset " + offsetX + " " + offsetY + " " + offsetZ + " speed " + speed);
    }
}
