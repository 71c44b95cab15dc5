/*
 * Lets Waystones blocks ride on Create contraptions. Each listed block id is looked up under the
 * "waystones" namespace, and every block that exists gets the shared movement behaviour, the
 * shared moving-interaction behaviour and a MOVABLE setting. Then global Create movement checks
 * are added. They answer only for these blocks and return PASS for all others. They mark the
 * blocks movable, necessary and brittle, and define which faces count as attached for
 * two-block-tall waystones. The number of blocks that got behaviours is logged at the end.
 */
package com.lordevan.compat.create;

import com.lordevan.WaystoneContraptionCompat;
import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.api.contraption.BlockMovementChecks;
import com.simibubi.create.api.contraption.ContraptionMovementSetting;

import java.util.List;

import net.blay09.mods.waystones.block.WaystoneBlockBase;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public final class CreateWaystonesCompat {

    /**
     * One instance of each behaviour is shared by every registered block; the movement behaviour
     * keeps its per-block state in the MovementContext, not in fields.
     */
    private static final WaystoneMovementBehaviour WAYSTONE_MOVEMENT = new WaystoneMovementBehaviour();
    private static final WaystoneMovingInteractionBehaviour WAYSTONE_INTERACTION = new WaystoneMovingInteractionBehaviour();

    /**
     * Block ids under the "waystones" namespace; isWaystonesBlock also matches against this list,
     * so a block missing here gets neither behaviours nor checks.
     */
    private static final List<String> WAYSTONE_BLOCKS = List.of(
            "waystone",
            "mossy_waystone",
            "sandy_waystone",
            "deepslate_waystone",
            "blackstone_waystone",
            "end_stone_waystone",
            "warp_plate",
            "white_sharestone",
            "orange_sharestone",
            "magenta_sharestone",
            "light_blue_sharestone",
            "yellow_sharestone",
            "lime_sharestone",
            "pink_sharestone",
            "gray_sharestone",
            "light_gray_sharestone",
            "cyan_sharestone",
            "purple_sharestone",
            "blue_sharestone",
            "brown_sharestone",
            "green_sharestone",
            "red_sharestone",
            "black_sharestone",
            "white_portstone",
            "orange_portstone",
            "magenta_portstone",
            "light_blue_portstone",
            "yellow_portstone",
            "lime_portstone",
            "pink_portstone",
            "gray_portstone",
            "light_gray_portstone",
            "cyan_portstone",
            "purple_portstone",
            "blue_portstone",
            "brown_portstone",
            "green_portstone",
            "red_portstone",
            "black_portstone");

    private CreateWaystonesCompat() {}

    public static void registerMovementBehaviours() {
        int registered = 0;
        for (String path : WAYSTONE_BLOCKS) {
            // An id that is not registered resolves to air in the block registry, so variants
            // absent from the installed Waystones version are skipped rather than registered as
            // air.
            Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("waystones", path));
            if (block == Blocks.AIR) {
                continue;
            }

            MovementBehaviour.REGISTRY.register(block, WAYSTONE_MOVEMENT);
            MovingInteractionBehaviour.REGISTRY.register(block, WAYSTONE_INTERACTION);
            ContraptionMovementSetting.REGISTRY.register(block, () -> ContraptionMovementSetting.MOVABLE);
            registered++;
        }

        // These checks are registered once per call and apply to every block state Create tests;
        // SUCCESS forces the answer for Waystones blocks, while PASS leaves the decision to other
        // checks.
        BlockMovementChecks.registerMovementAllowedCheck((state, level, pos) ->
                isWaystonesBlock(state.getBlock())
                        ? BlockMovementChecks.CheckResult.SUCCESS
                        : BlockMovementChecks.CheckResult.PASS);

        BlockMovementChecks.registerMovementNecessaryCheck((state, level, pos) ->
                isWaystonesBlock(state.getBlock())
                        ? BlockMovementChecks.CheckResult.SUCCESS
                        : BlockMovementChecks.CheckResult.PASS);

        // A SUCCESS here marks Waystones blocks as brittle.
        BlockMovementChecks.registerBrittleCheck(state ->
                isWaystonesBlock(state.getBlock())
                        ? BlockMovementChecks.CheckResult.SUCCESS
                        : BlockMovementChecks.CheckResult.PASS);

        // Unlike the other checks, this one matches on the WaystoneBlockBase class rather than the
        // id list.
        BlockMovementChecks.registerAttachedCheck((state, level, pos, direction) -> {
            if (!(state.getBlock() instanceof WaystoneBlockBase)) {
                return BlockMovementChecks.CheckResult.PASS;
            }
            // Blocks without a HALF property are single blocks and count as attached only to the
            // block below them.
            if (!state.hasProperty(WaystoneBlockBase.HALF)) {
                return BlockMovementChecks.CheckResult.of(direction == Direction.DOWN);
            }

            // The lower half is attached both below and upward to its upper half, and the upper
            // half only downward to the lower half. For example, UPPER with direction UP gives
            // false, and LOWER with UP gives true.
            DoubleBlockHalf half = state.getValue(WaystoneBlockBase.HALF);
            boolean attached = (half == DoubleBlockHalf.LOWER && (direction == Direction.DOWN || direction == Direction.UP))
                    || (half == DoubleBlockHalf.UPPER && direction == Direction.DOWN);
            return BlockMovementChecks.CheckResult.of(attached);
        });

        // Counts only the ids that resolved to a real block, so it can be lower than the list
        // size.
        WaystoneContraptionCompat.LOGGER.info(
                "Registered Create movement behaviour for {} Waystones blocks",
                registered);
    }

    /**
     * For example "waystones:mossy_waystone" matches, while a listed path under another namespace
     * does not.
     */
    private static boolean isWaystonesBlock(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        return "waystones".equals(id.getNamespace()) && WAYSTONE_BLOCKS.contains(id.getPath());
    }
}
