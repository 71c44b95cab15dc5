// Stand-in for Minecraft's CompoundTag. Its ints, strings and int arrays are never changed once made.
package net.minecraft.nbt;

import java.util.HashMap;

public class CompoundTag extends HashMap<String, Object> implements Tag {
    public boolean contains(String key, int type) { return (type == TAG_COMPOUND ? CompoundTag.class : int[].class).isInstance(get(key)); }
    public void putInt(String key, int value) { put(key, value); }
    public void putString(String key, String value) { put(key, value); }
    // The stored compound itself, so that editing it edits this tag.
    public CompoundTag getCompound(String key) { return get(key) instanceof CompoundTag tag ? tag : new CompoundTag(); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        forEach((key, value) -> copy.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
        return copy;
    }
}
