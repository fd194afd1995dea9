// Stand-in for Minecraft's CompoundTag: named values of NBT types; toString gives SNBT, as /data shows it.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public void putByte(String key, byte v) { tags.put(key, v); }
    public void putInt(String key, int v) { tags.put(key, v); }
    public void putLong(String key, long v) { tags.put(key, v); }
    public void putDouble(String key, double v) { tags.put(key, v); }
    public void putString(String key, String v) { tags.put(key, v); }
    public void putBoolean(String key, boolean v) { putByte(key, (byte) (v ? 1 : 0)); }
    /**
     * Returns the tag just stored; the game returns the previous one, or null.
     */
    public Tag put(String key, Tag v) { tags.put(key, v); return v; }

    private Number number(String key) { return tags.get(key) instanceof Number n ? n : 0; }
    public byte getByte(String key) { return number(key).byteValue(); }
    public int getInt(String key) { return number(key).intValue(); }
    public long getLong(String key) { return number(key).longValue(); }
    public boolean getBoolean(String key) { return getByte(key) != 0; }
    public String getString(String key) { return tags.get(key) instanceof String s ? s : ""; }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    /**
     * The type argument is ignored; the game returns an empty list when the stored list's element
     * type differs.
     */
    public ListTag getList(String key, int type) { return tags.get(key) instanceof ListTag l ? l : new ListTag(); }

    public boolean contains(String key) { return tags.containsKey(key); }
    public Set<String> getAllKeys() { return tags.keySet(); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> e : tags.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            Object v = e.getValue();
            String s = v instanceof String str ? '"' + str.replace("\"", "\\\"") + '"' : String.valueOf(v);
            sb.append(e.getKey()).append(':').append(s).append(v instanceof Byte ? "b" : v instanceof Long ? "L" : v instanceof Double ? "d" : "");
        }
        return sb.append('}').toString();
    }
}
