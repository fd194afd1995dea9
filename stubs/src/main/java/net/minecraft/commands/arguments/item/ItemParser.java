// Stand-in for Minecraft's ItemParser: reads an item id and looks it up in the given registries; the reader is
// left just after the id.
package net.minecraft.commands.arguments.item;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemParser {
    private final HolderLookup.RegistryLookup<Item> items;

    public ItemParser(HolderLookup.Provider registries) {
        this.items = registries.lookupOrThrow(Registries.ITEM);
    }

    public ItemResult parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && "abcdefghijklmnopqrstuvwxyz0123456789_:./-".indexOf(reader.peek()) >= 0) reader.skip();
        String id = reader.getString().substring(start, reader.getCursor());
        ResourceLocation location = ResourceLocation.tryParse(id);
        if (location == null) throw new CommandSyntaxException("Invalid item id '" + id + "'");
        Holder<Item> item = items.get(ResourceKey.create(Registries.ITEM, location))
                .orElseThrow(() -> new CommandSyntaxException("Unknown item '" + id + "'"));
        // Bracketed components after the id are never read, so the patch is always empty, unlike
        // the game's parser.
        return new ItemResult(item, DataComponentPatch.EMPTY);
    }

    public record ItemResult(Holder<Item> item, DataComponentPatch components) {
    }
}
