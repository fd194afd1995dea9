// Stand-in for Minecraft's BlockEntityRendererProvider.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    class Context {
        /**
         * The game passes this in; the stub makes it.
         */
        private final ItemRenderer itemRenderer = new ItemRenderer();

        public ItemRenderer getItemRenderer() { return itemRenderer; }
    }
}
