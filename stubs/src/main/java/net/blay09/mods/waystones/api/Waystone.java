// Stand-in for Waystones' Waystone.
package net.blay09.mods.waystones.api;

import java.util.UUID;

import net.minecraft.core.BlockPos;

public interface Waystone {
    UUID uid();
    String name();
    String world();
    BlockPos pos();
    default boolean isValid() { return uid() != null; }
}
