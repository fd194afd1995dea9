// Stand-in for Create's ItemDescription: the summary line from the item's "<description id>.tooltip.summary" key.
package com.simibubi.create.foundation.item;

import java.util.List;

import net.createmod.catnip.lang.FontHelper;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

public class ItemDescription {
    public static class Modifier implements TooltipModifier {
        private final Item item;

        public Modifier(Item item, FontHelper.Palette palette) {
            this.item = item;
        }

        @Override
        public void modify(List<Component> tooltip) {
            // Summary line only; Create also adds behaviour lines and colours the text with the
            // palette.
            String key = item.getDescriptionId() + ".tooltip.summary";
            if (Language.getInstance().has(key)) tooltip.add(Component.translatable(key));
        }
    }
}
