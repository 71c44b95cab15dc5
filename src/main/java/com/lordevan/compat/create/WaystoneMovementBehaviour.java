/*
 * Carries a waystone's saved data along with a Create contraption and writes it back into the
 * block entity where the block ends up. On the server, startMoving copies the block entity tag and
 * adds the serialized waystone under CARRIED_DATA in context.data. visitNewPosition and stopMoving
 * read that tag through getCarriedData, rewrite its coordinates and dimension for the target
 * position, and reload any waystone block entity found there. Reloading first removes the database
 * entry named by the saved UUID and then re-registers the waystone from the saved data. stopMoving
 * also puts the rewritten tag back into the contraption's stored block info, and all client-side
 * calls return early.
 */
package com.lordevan.compat.create;

import com.lordevan.WaystoneContraptionCompat;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import java.util.Optional;
import java.util.UUID;

import net.blay09.mods.waystones.api.Waystone;
import net.blay09.mods.waystones.api.WaystonesAPI;
import net.blay09.mods.waystones.block.entity.WaystoneBlockEntityBase;
import net.blay09.mods.waystones.core.WaystoneImpl;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class WaystoneMovementBehaviour implements MovementBehaviour {

    /**
     * Key in context.data that holds this class's carried copy of the block entity tag.
     */
    private static final String CARRIED_DATA = "WaystoneContraptionCompat";
    private static final String WAYSTONE_TAG = "Waystone";
    /**
     * The UUID is expected as an int array, both at the top level of the tag and inside the
     * waystone tag.
     */
    private static final String UUID_TAG = "UUID";

    @Override
    public boolean isActive(MovementContext context) {
        return true;
    }

    @Override
    public void startMoving(MovementContext context) {
        if (context.world.isClientSide) {
            return;
        }

        // Copies so that adding the waystone tag does not change the tag Create already holds;
        // starts from an empty tag when the block has no entity data.
        CompoundTag carriedData = context.blockEntityData != null
                ? context.blockEntityData.copy()
                : new CompoundTag();

        // When no waystone can be found, nothing is stored, and getCarriedData later falls back to
        // the plain blockEntityData.
        captureWaystone(context.world, context.localPos, carriedData).ifPresent(waystone -> {
            carriedData.put(
                    WAYSTONE_TAG,
                    WaystoneImpl.write(waystone, new CompoundTag(), context.world.registryAccess()));
            // Separate copies keep context.blockEntityData and context.data from sharing one
            // mutable tag.
            context.blockEntityData = carriedData.copy();
            context.data.put(CARRIED_DATA, carriedData);
        });
    }

    @Override
    public void visitNewPosition(MovementContext context, BlockPos pos) {
        Level level = context.world;
        if (level.isClientSide) {
            return;
        }

        CompoundTag carriedData = getCarriedData(context);
        if (carriedData == null) {
            return;
        }

        // Reloads a waystone block entity found at each new position. It is a no-op where there is
        // none.
        restoreAtPosition(level, pos, carriedData);
    }

    @Override
    public void stopMoving(MovementContext context) {
        if (context.world.isClientSide || context.contraption.entity == null) {
            return;
        }

        CompoundTag carriedData = getCarriedData(context);
        if (carriedData == null) {
            return;
        }

        // Prefers the tracked world position, floored to a block: (10.7, 64.0, -3.2) gives (10,
        // 64, -4). Otherwise the center of the local position is mapped through the contraption
        // entity at partial tick 1.
        BlockPos targetPos = context.position != null
                ? BlockPos.containing(context.position)
                : BlockPos.containing(context.contraption.entity.toGlobalVector(context.localPos.getCenter(), 1f));

        // Rewrites a copy, so the carried tag keeps its earlier coordinates until the copies below
        // replace it.
        CompoundTag targetData = carriedData.copy();
        rewriteBlockEntityPosition(targetData, targetPos);
        rewriteWaystonePosition(targetData, context.world, targetPos);

        context.blockEntityData = targetData.copy();
        context.data.put(CARRIED_DATA, targetData.copy());

        // Replaces the contraption's stored block info so that the block it holds for this
        // position carries the rewritten tag; this happens only when the contraption still has a
        // block at localPos.
        StructureTemplate.StructureBlockInfo oldInfo = context.contraption.getBlocks().get(context.localPos);
        if (oldInfo != null) {
            context.contraption.entity.setBlock(context.localPos,
                    new StructureTemplate.StructureBlockInfo(oldInfo.pos(), oldInfo.state(), targetData.copy()));
        }

        // Does nothing when no waystone block entity exists at the target yet.
        restoreAtPosition(context.world, targetPos, targetData);
    }

    /**
     * Uses the serialized waystone carried with the block when it is valid, and otherwise looks
     * the waystone up by the block entity UUID.
     */
    static Optional<Waystone> getCarriedWaystone(MovementContext context) {
        CompoundTag carriedData = getCarriedData(context);
        if (carriedData == null) {
            return Optional.empty();
        }

        if (carriedData.contains(WAYSTONE_TAG, Tag.TAG_COMPOUND)) {
            Waystone waystone = WaystoneImpl.read(carriedData.getCompound(WAYSTONE_TAG), context.world.registryAccess());
            if (waystone.isValid()) {
                return Optional.of(waystone);
            }
        }

        UUID waystoneUid = readBlockEntityUuid(carriedData).orElse(null);
        if (waystoneUid == null) {
            return Optional.empty();
        }
        return WaystonesAPI.getWaystone(context.world, waystoneUid);
    }

    /**
     * Prefers the live block entity's waystone and falls back to a lookup by the UUID in the
     * copied tag.
     */
    private static Optional<Waystone> captureWaystone(Level level, BlockPos pos, CompoundTag carriedData) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity instanceof WaystoneBlockEntityBase waystoneBlockEntity) {
            Waystone waystone = waystoneBlockEntity.getWaystone();
            if (waystone.isValid()) {
                return Optional.of(waystone);
            }
        }

        UUID waystoneUid = readBlockEntityUuid(carriedData).orElse(null);
        if (waystoneUid == null) {
            return Optional.empty();
        }
        return WaystonesAPI.getWaystone(level, waystoneUid);
    }

    /**
     * context.data wins over blockEntityData. The returned tag is not copied, so callers copy it
     * before editing, as stopMoving and restoreAtPosition do.
     */
    private static CompoundTag getCarriedData(MovementContext context) {
        if (context.data.contains(CARRIED_DATA, Tag.TAG_COMPOUND)) {
            return context.data.getCompound(CARRIED_DATA);
        }
        if (context.blockEntityData != null) {
            return context.blockEntityData;
        }
        return null;
    }

    private static void rewriteBlockEntityPosition(CompoundTag tag, BlockPos pos) {
        tag.putInt("x", pos.getX());
        tag.putInt("y", pos.getY());
        tag.putInt("z", pos.getZ());
    }

    /**
     * Only a tag that carries a serialized waystone is changed; "World" receives the dimension id,
     * for example "minecraft:overworld".
     */
    private static void rewriteWaystonePosition(CompoundTag tag, Level level, BlockPos pos) {
        if (!tag.contains(WAYSTONE_TAG, Tag.TAG_COMPOUND)) {
            return;
        }

        CompoundTag waystoneTag = tag.getCompound(WAYSTONE_TAG);
        waystoneTag.putString("World", level.dimension().location().toString());
        waystoneTag.put("BlockPos", NbtUtils.writeBlockPos(pos));
    }

    /**
     * The copy is rewritten even when no waystone block entity is found, and then it is discarded.
     */
    private static void restoreAtPosition(Level level, BlockPos pos, CompoundTag carriedData) {
        CompoundTag targetData = carriedData.copy();
        rewriteBlockEntityPosition(targetData, pos);
        rewriteWaystonePosition(targetData, level, pos);

        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (!(blockEntity instanceof WaystoneBlockEntityBase)) {
            return;
        }

        // The old database entry is removed before loading so that re-registering from the saved
        // data does not collide with an entry for the same UUID.
        removeExistingDatabaseEntry(level, targetData);
        blockEntity.loadWithComponents(targetData, level.registryAccess());
        restoreWaystoneDatabaseEntry(level, blockEntity, targetData);
        blockEntity.setChanged();
        level.sendBlockUpdated(pos, blockEntity.getBlockState(), blockEntity.getBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Has no effect without a server, that is on the client, or when the saved UUID has no
     * database entry.
     */
    private static void removeExistingDatabaseEntry(Level level, CompoundTag targetData) {
        MinecraftServer server = level.getServer();
        if (server == null) {
            return;
        }

        readSavedWaystoneUuid(targetData)
                .flatMap(uuid -> WaystonesAPI.getWaystone(server, uuid))
                .ifPresent(waystone -> WaystonesAPI.removeWaystoneFromDatabase(server, waystone));
    }

    private static void restoreWaystoneDatabaseEntry(Level level, BlockEntity blockEntity, CompoundTag targetData) {
        if (!(blockEntity instanceof WaystoneBlockEntityBase waystoneBlockEntity)
                || !(level instanceof ServerLevelAccessor serverLevelAccessor)) {
            return;
        }

        // Without a serialized waystone, the block entity's own load path is used instead.
        if (!targetData.contains(WAYSTONE_TAG, Tag.TAG_COMPOUND)) {
            waystoneBlockEntity.onLoad();
            return;
        }

        Waystone waystone = WaystoneImpl.read(targetData.getCompound(WAYSTONE_TAG), level.registryAccess());
        if (waystone instanceof WaystoneImpl waystoneImpl) {
            waystoneBlockEntity.initializeFromExisting(serverLevelAccessor, waystoneImpl, ItemStack.EMPTY);
            return;
        }

        WaystoneContraptionCompat.LOGGER.warn(
                "Could not restore Waystone database entry at {} because the saved data was not mutable",
                blockEntity.getBlockPos());
    }

    /**
     * Takes the UUID from the serialized waystone if present, else from the top-level block entity
     * tag.
     */
    private static Optional<UUID> readSavedWaystoneUuid(CompoundTag tag) {
        if (tag.contains(WAYSTONE_TAG, Tag.TAG_COMPOUND)) {
            return readBlockEntityUuid(tag.getCompound(WAYSTONE_TAG));
        }
        return readBlockEntityUuid(tag);
    }

    private static Optional<UUID> readBlockEntityUuid(CompoundTag tag) {
        if (!tag.contains(UUID_TAG, Tag.TAG_INT_ARRAY)) {
            return Optional.empty();
        }

        return Optional.of(NbtUtils.loadUUID(tag.get(UUID_TAG)));
    }
}
