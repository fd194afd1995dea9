// Stand-in for Minecraft's StringRepresentable: a constant known by its serialized name.
package net.minecraft.util;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> EnumCodec<E> fromEnum(Supplier<E[]> values) {
        return new EnumCodec<>(values.get());
    }

    class EnumCodec<E extends Enum<E> & StringRepresentable> implements Codec<E> {
        private final E[] values;

        EnumCodec(E[] values) { this.values = values; }

        public E byName(String name) {
            for (E e : values) if (e.getSerializedName().equals(name)) return e;
            return null;
        }
    }
}
