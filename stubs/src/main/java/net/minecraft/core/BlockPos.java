// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

public class BlockPos {
    private final int x, y, z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public BlockPos relative(Direction d) { return new BlockPos(x + d.x, y + d.y, z + d.z); }

    /** Packs 26 bits of x, 26 of z and 12 of y, as the game does. */
    public long asLong() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL;
    }

    @Override public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }
    @Override public int hashCode() { return Long.hashCode(asLong()); }
    @Override public String toString() { return x + " " + y + " " + z; }
}
