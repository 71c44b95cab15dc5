// Stand-in for Minecraft's BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    protected Level level;
    private final BlockPos pos;
    private final BlockState state;

    public BlockEntity(BlockPos pos, BlockState state) { this.pos = pos; this.state = state; }
    public void setLevel(Level level) { this.level = level; }
    public BlockPos getBlockPos() { return pos; }
    public BlockState getBlockState() { return state; }
    public void setChanged() {}
    public void onLoad() {}
    public void loadWithComponents(CompoundTag tag, Object registries) {}
    /**
     * Empty here; Minecraft's also writes the block entity's id and position.
     */
    public CompoundTag saveWithFullMetadata(Object registries) { return new CompoundTag(); }
}
