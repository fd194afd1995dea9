/*
 * Registers the lantaza block, its block item and its block entity type, and links the block
 * entity to the item handler capability. All three objects share the id "lantaza:lantaza". Their
 * suppliers run only after register attaches the deferred registers to the mod bus. The item and
 * the entity type each read LANTAZA_BLOCK inside their suppliers, so they depend on the block
 * already being registered.
 */
package com.lantaza.setup;

import com.lantaza.block.LantazaBlock;
import com.lantaza.block.LantazaBlockEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class Registration {

    public static final DeferredRegister.Blocks   BLOCKS   = DeferredRegister.createBlocks("lantaza");
    public static final DeferredRegister.Items    ITEMS    = DeferredRegister.createItems("lantaza");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "lantaza");

    public static final DeferredBlock<LantazaBlock> LANTAZA_BLOCK =
            BLOCKS.register("lantaza", () -> new LantazaBlock());

    /**
     * The block is looked up inside the supplier, not when the class loads, so the item is only
     * created when the item registry fires.
     */
    public static final DeferredItem<BlockItem> LANTAZA_ITEM =
            ITEMS.register("lantaza", () -> new BlockItem(LANTAZA_BLOCK.get(), new Item.Properties()));

    /**
     * build(null) passes no data-fixer type, and the annotation silences the nullness warning this
     * raises.
     */
    @SuppressWarnings("DataFlowIssue")
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<LantazaBlockEntity>> LANTAZA_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("lantaza", () ->
                    BlockEntityType.Builder.of(LantazaBlockEntity::new, LANTAZA_BLOCK.get())
                            .build(null));

    /**
     * Any deferred register left out here never fires, and its holders throw when get() is called
     * on them.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
    }

    /**
     * The provider passes the queried side straight to the block entity, so the block entity alone
     * decides which handler, if any, each face exposes.
     */
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                LANTAZA_BLOCK_ENTITY.get(),
                (blockEntity, side) -> blockEntity.getHandlerForSide(side)
        );
    }
}
