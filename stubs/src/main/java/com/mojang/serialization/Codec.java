// Stand-in for DataFixerUpper's Codec: only the type is named here.
package com.mojang.serialization;

public interface Codec<A> {
}
