// Stand-in for the Bukkit API, not the real one: an effect is kept as the text the server prints.
package org.bukkit;

public final class FireworkEffect {
    public enum Type { BALL, BALL_LARGE, STAR, BURST, CREEPER }

    private final String description;

    private FireworkEffect(String description) {
        this.description = description;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return description;
    }

    public static final class Builder {
        private Color color;
        private Color fade;
        private Type type = Type.BALL;
        private boolean trail;
        private boolean flicker;

        public Builder withColor(Color color) {
            // Each call replaces the colour, so an effect holds only one, whereas Bukkit's builder
            // adds every given colour to a list.
            this.color = color;
            return this;
        }

        public Builder withFade(Color fade) {
            this.fade = fade;
            return this;
        }

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        public Builder trail(boolean trail) {
            this.trail = trail;
            return this;
        }

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public FireworkEffect build() {
            return new FireworkEffect(type + " colour " + color + " fade " + fade
                    + (trail ? " trail" : "") + (flicker ? " flicker" : ""));
        }
    }
}
