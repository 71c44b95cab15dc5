// Stand-in for Waystones' WaystoneImpl.
package net.blay09.mods.waystones.core;

import java.util.Map;
import java.util.UUID;

import net.blay09.mods.waystones.api.Waystone;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;

public record WaystoneImpl(UUID uid, String name, String world, BlockPos pos) implements Waystone {
    public static CompoundTag write(Waystone waystone, CompoundTag tag, Object registries) {
        tag.putAll(Map.of("UUID", NbtUtils.createUUID(waystone.uid()), "Name", waystone.name(), "World", waystone.world(), "BlockPos", NbtUtils.writeBlockPos(waystone.pos())));
        return tag;
    }

    public static Waystone read(CompoundTag tag, Object registries) {
        int[] pos = tag.get("BlockPos") instanceof int[] xyz ? xyz : new int[3];
        return new WaystoneImpl(tag.get("UUID") instanceof int[] ints ? NbtUtils.loadUUID(ints) : null, (String) tag.get("Name"), (String) tag.get("World"), new BlockPos(pos[0], pos[1], pos[2]));
    }
}
