// Stand-in for the host (Minecraft): an NBT compound of strings.
package net.minecraft.nbt;

import java.util.*;

/**
 * Holds only string values, unlike Minecraft's CompoundTag, which holds any NBT tag.
 */
public class CompoundTag {
    private final Map<String, String> tags = new HashMap<>();
    public void putString(String key, String value) { tags.put(key, value); }
    public String getString(String key) { return tags.getOrDefault(key, ""); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public void remove(String key) { tags.remove(key); }
    public CompoundTag copy() { CompoundTag t = new CompoundTag(); t.tags.putAll(tags); return t; }
    public boolean equals(Object o) { return o instanceof CompoundTag t && t.tags.equals(tags); }
    public int hashCode() { return tags.hashCode(); }
}
