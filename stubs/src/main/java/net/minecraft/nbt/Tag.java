// Stand-in for Minecraft's Tag. Tags hold plain Java values.
package net.minecraft.nbt;

public interface Tag {
    int TAG_COMPOUND = 10, TAG_INT_ARRAY = 11;
}
