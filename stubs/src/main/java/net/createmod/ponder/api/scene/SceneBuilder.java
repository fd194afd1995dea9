// Stand-in for Ponder's SceneBuilder: records each step of the scene as a line.
package net.createmod.ponder.api.scene;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;

public class SceneBuilder {
    public final List<Object> steps = new ArrayList<>();

    public void title(String sceneId, String title) { steps.add("title " + sceneId + ": " + title); }
    public void configureBasePlate(int xOffset, int zOffset, int size) { steps.add("base plate at " + xOffset + " " + zOffset + ", size " + size); }
    public void showBasePlate() { steps.add("show base plate"); }
    public void idle(int ticks) { steps.add("idle " + ticks); }
    public World world() { return new World(); }
    public Overlay overlay() { return new Overlay(); }

    public class World {
        /**
         * Takes a selection's name; Ponder's showSection takes a Selection and fades it in, where
         * this only records a line.
         */
        public void showSection(String selection, Direction fadeInDirection) { steps.add("show section " + selection + " from " + fadeInDirection.getName()); }
    }

    public class Overlay {
        public Text showText(int duration) {
            Text text = new Text(duration);
            steps.add(text);
            return text;
        }
    }

    public static class Text {
        private final int duration;
        private String text = "";
        private boolean independent;

        Text(int duration) { this.duration = duration; }

        public Text text(String text) {
            this.text = text;
            return this;
        }

        public Text independent() {
            independent = true;
            return this;
        }

        @Override public String toString() { return "text for " + duration + " ticks" + (independent ? " (independent)" : "") + ": " + text; }
    }
}
