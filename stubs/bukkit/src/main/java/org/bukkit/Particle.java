// Stand-in for the Bukkit API, not the real one: the particles that the bundled language files and
// the code's defaults name.
package org.bukkit;

public enum Particle { VILLAGER_HAPPY, HEART, SMOKE_NORMAL }
