// Stand-in for the Bukkit API, not the real one.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

/**
 * A class here, unlike Bukkit's FireworkMeta interface.
 */
public class FireworkMeta implements Cloneable {
    private final List<FireworkEffect> effects = new ArrayList<>();
    private int power;

    public void clearEffects() {
        effects.clear();
    }

    public void addEffect(FireworkEffect effect) {
        effects.add(effect);
    }

    /**
     * Takes any power; Bukkit rejects negative values.
     */
    public void setPower(int power) {
        this.power = power;
    }

    @Override
    public FireworkMeta clone() {
        FireworkMeta copy = new FireworkMeta();
        copy.effects.addAll(effects);
        copy.power = power;
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (FireworkEffect effect : effects) {
            text.append(effect).append(' ');
        }
        return text + "power " + power;
    }
}
