/*
 * Lists the five casino variants, each pairing the id used for serialization and config lookups
 * with the texture path of its base cube.
 */
package kz.torrimex.casino;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

/** Тип казино = тип куба-подложки. */
public enum CasinoType implements StringRepresentable {
    COAL("coal", "minecraft:block/coal_block"),
    IRON("iron", "minecraft:block/iron_block"),
    GOLD("gold", "minecraft:block/gold_block"),
    EMERALD("emerald", "minecraft:block/emerald_block"),
    DIAMOND("diamond", "minecraft:block/diamond_block");

    /**
     * The codec reads and writes each constant by the id from getSerializedName, not by its Java
     * enum name.
     */
    public static final Codec<CasinoType> CODEC = StringRepresentable.fromEnum(CasinoType::values);

    public final String id;
    /** Текстура куба-подложки. */
    public final String texture;

    CasinoType(String id, String texture) {
        this.id = id;
        this.texture = texture;
    }

    @Override
    public String getSerializedName() {
        return id;
    }
}
