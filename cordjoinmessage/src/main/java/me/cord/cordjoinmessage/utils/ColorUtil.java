/*
 * Maps a colour name from the plug-in's configuration onto one of the seventeen named Bukkit Color
 * constants, so every call returns a usable Color; the warning it logs names the value as a
 * firework color.
 */
package me.cord.cordjoinmessage.utils;

import org.bukkit.Bukkit;
import org.bukkit.Color;

public class ColorUtil {

    public static Color getColorByName(String name) {
        // Names match case-insensitively. Null or unrecognised names fall back to WHITE.
        if (name == null) return Color.WHITE;

        // Upper-casing first is what lets "lime", "Lime" and "LIME" all reach LIME; a spelling
        // such as "GREY" is not listed and goes to the default branch.
        switch (name.toUpperCase()) {
            case "AQUA" -> { return Color.AQUA; }
            case "BLACK" -> { return Color.BLACK; }
            case "BLUE" -> { return Color.BLUE; }
            case "FUCHSIA" -> { return Color.FUCHSIA; }
            case "GRAY" -> { return Color.GRAY; }
            case "GREEN" -> { return Color.GREEN; }
            case "LIME" -> { return Color.LIME; }
            case "MAROON" -> { return Color.MAROON; }
            case "NAVY" -> { return Color.NAVY; }
            case "OLIVE" -> { return Color.OLIVE; }
            case "ORANGE" -> { return Color.ORANGE; }
            case "PURPLE" -> { return Color.PURPLE; }
            case "RED" -> { return Color.RED; }
            case "SILVER" -> { return Color.SILVER; }
            case "TEAL" -> { return Color.TEAL; }
            case "WHITE" -> { return Color.WHITE; }
            case "YELLOW" -> { return Color.YELLOW; }
            default -> {
                // The name is logged as written, before upper-casing, through the server's global
                // logger, so the line carries the server's logger name and not the plug-in's.
                Bukkit.getLogger().warning("Unknown firework color '" + name + "', defaulting to WHITE.");
                return Color.WHITE;
            }
        }
    }
}
