// Stand-in for Ponder's SceneBuildingUtil: selections are named by what they cover.
package net.createmod.ponder.api.scene;

public class SceneBuildingUtil {
    public Select select() { return new Select(); }

    public static class Select {
        public String everywhere() { return "everywhere"; }
    }
}
