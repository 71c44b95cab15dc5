// Stand-in for Minecraft's NbtUtils.
package net.minecraft.nbt;

import java.util.UUID;

import net.minecraft.core.BlockPos;

public final class NbtUtils {
    public static int[] writeBlockPos(BlockPos pos) { return new int[] {pos.getX(), pos.getY(), pos.getZ()}; }

    public static int[] createUUID(UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        return new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least};
    }

    public static UUID loadUUID(Object tag) {
        // Skips Minecraft's checks, so a wrong tag type or length fails with a ClassCastException
        // or ArrayIndexOutOfBoundsException rather than an IllegalArgumentException.
        int[] ints = (int[]) tag;
        return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
    }
}
