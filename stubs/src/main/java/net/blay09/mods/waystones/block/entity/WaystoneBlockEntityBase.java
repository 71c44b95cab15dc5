// Stand-in for Waystones' WaystoneBlockEntityBase.
package net.blay09.mods.waystones.block.entity;

import net.blay09.mods.waystones.api.Waystone;
import net.blay09.mods.waystones.api.WaystonesAPI;
import net.blay09.mods.waystones.core.WaystoneImpl;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class WaystoneBlockEntityBase extends BlockEntity {
    private Waystone waystone = WaystoneImpl.read(new CompoundTag(), null);

    public WaystoneBlockEntityBase(BlockPos pos, BlockState state) { super(pos, state); }
    public Waystone getWaystone() { return waystone; }
    public void loadWithComponents(CompoundTag tag, Object registries) { waystone = WaystoneImpl.read(tag, registries); }
    public CompoundTag saveWithFullMetadata(Object registries) { return WaystoneImpl.write(waystone, new CompoundTag(), registries); }
    // As when it joins a level, it looks its waystone up again.
    public void onLoad() { waystone = WaystonesAPI.getWaystone(level, waystone.uid()).orElse(WaystoneImpl.read(new CompoundTag(), null)); }
    public void initializeFromExisting(ServerLevelAccessor level, WaystoneImpl existing, ItemStack stack) { waystone = existing; WaystonesAPI.DATABASE.put(existing.uid(), existing); }
}
