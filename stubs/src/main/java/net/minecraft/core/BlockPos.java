// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

/**
 * Prints BlockPos[getX=1, getY=2, getZ=3]; Minecraft's prints BlockPos{x=1, y=2, z=3}.
 */
public record BlockPos(int getX, int getY, int getZ) {
    public static BlockPos containing(Vec3 vec) { return new BlockPos((int) Math.floor(vec.x()), (int) Math.floor(vec.y()), (int) Math.floor(vec.z())); }
    public Vec3 getCenter() { return new Vec3(getX + 0.5, getY + 0.5, getZ + 0.5); }
    public BlockPos above() { return new BlockPos(getX, getY + 1, getZ); }
    public BlockPos subtract(BlockPos other) { return new BlockPos(getX - other.getX, getY - other.getY, getZ - other.getZ); }
}
