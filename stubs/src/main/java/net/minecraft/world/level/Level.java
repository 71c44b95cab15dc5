// Stand-in for Minecraft's Level; a client one has no server.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final boolean isClientSide;
    private final MinecraftServer server;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public Level(MinecraftServer server) { this.server = server; isClientSide = server == null; }
    public MinecraftServer getServer() { return server; }
    /**
     * Always the overworld here, whatever the level.
     */
    public Dimension dimension() { return new Dimension(ResourceLocation.fromNamespaceAndPath("minecraft", "overworld")); }
    public Object registryAccess() { return null; }
    /**
     * An unset position gives null here; Minecraft gives an air state.
     */
    public BlockState getBlockState(BlockPos pos) { return states.get(pos); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    public void setBlock(BlockPos pos, BlockState state, int flags) { states.put(pos, state); blockEntities.remove(pos); }
    public void setBlockEntity(BlockEntity blockEntity) { blockEntity.setLevel(this); blockEntities.put(blockEntity.getBlockPos(), blockEntity); }

    public record Dimension(ResourceLocation location) {}
}
