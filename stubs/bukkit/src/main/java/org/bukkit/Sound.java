// Stand-in for the Bukkit API, not the real one: the sounds that the bundled language files name.
package org.bukkit;

public enum Sound { UI_TOAST_CHALLENGE_COMPLETE, ENTITY_PLAYER_LEVELUP, BLOCK_WOODEN_DOOR_CLOSE }
