// Stand-in for Minecraft's CreativeModeTab; the tab's contents come from BuildCreativeModeTabContentsEvent.
package net.minecraft.world.item;

public class CreativeModeTab {
}
