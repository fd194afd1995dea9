// Stand-in for Minecraft's EntityType; only named by block properties.
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {
}
