// Stand-in for Minecraft's built-in registries, with the few vanilla blocks and items the mods use.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public final class BuiltInRegistries {
    private static final ResourceLocation AIR = ResourceLocation.withDefaultNamespace("air");
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK, AIR);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM, AIR);
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.SOUND_EVENT, null);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(Registries.BLOCK_ENTITY_TYPE, null);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB, null);
    /** In the order the loader fills them. */
    public static final List<Registry<?>> ALL = List.of(BLOCK, ITEM, SOUND_EVENT, BLOCK_ENTITY_TYPE, CREATIVE_MODE_TAB);

    static {
        // Air here is a plain Block; the game's air is an AirBlock with its own behaviour.
        for (String id : List.of("air", "stone")) block(id, new Block(BlockBehaviour.Properties.of()));
        // The redstone block powers every neighbour at 15.
        block("redstone_block", new Block(BlockBehaviour.Properties.of()) {
            @Override protected boolean isSignalSource(BlockState state) { return true; }
            @Override protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 15; }
        });
        for (String id : List.of("coal", "iron_ingot", "gold_ingot", "diamond", "emerald", "netherite_ingot"))
            Registry.register(ITEM, ResourceLocation.withDefaultNamespace(id), new Item(new Item.Properties()));
    }

    private static void block(String id, Block block) {
        Registry.register(BLOCK, ResourceLocation.withDefaultNamespace(id), block);
        Registry.register(ITEM, ResourceLocation.withDefaultNamespace(id), new BlockItem(block, new Item.Properties()));
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> get(ResourceKey<? extends Registry<T>> key) {
        for (Registry<?> r : ALL) if (r.key() == key) return (Registry<T>) r;
        throw new IllegalArgumentException("Unknown registry " + key);
    }
}
