/*
 * Scripts the single ponder scene for the lantaza block. It shows a 5-wide base plate, raises the
 * whole structure, and then shows four Russian-language text boxes one after another.
 */
package com.lantaza.ponder;

import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.core.Direction;

public final class LantazaScenes {

    private LantazaScenes() {}

    public static void lantaza(SceneBuilder scene, SceneBuildingUtil util) {
        scene.title("lantaza", "Утилизатор — переработка в награды");
        // The base plate starts at x 0, z 0 and is 5 blocks on each side.
        scene.configureBasePlate(0, 0, 5);
        scene.showBasePlate();
        // Idle durations are counted in ticks.
        scene.idle(10);

        // ── показываем утилизатор целиком ────────────────────────────────────
        scene.world().showSection(util.select().everywhere(), Direction.UP);
        scene.idle(20);

        scene.overlay().showText(70)
                .text("Утилизатор превращает вложенные предметы в баллы")
                .independent();
        // Each pause is 10 ticks longer than its text's 70-tick display, so one text box closes
        // before the next one opens.
        scene.idle(80);

        scene.overlay().showText(70)
                .text("У каждого предмета своя ценность в баллах (см. /utiliz list)")
                .independent();
        scene.idle(80);

        scene.overlay().showText(70)
                .text("Когда баллов хватает — выпадает награда, тяни её воронкой снизу")
                .independent();
        scene.idle(80);

        scene.overlay().showText(90)
                .text("/utiliz — баллы блока, на который смотришь; /utiliz list — таблица ценности")
                .independent();
        // The last pause is 100 ticks against a 90-tick text, which keeps the same 10-tick gap
        // before the scene ends.
        scene.idle(100);
    }
}
