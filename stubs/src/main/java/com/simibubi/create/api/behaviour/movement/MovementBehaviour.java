// Stand-in for Create's MovementBehaviour.
package com.simibubi.create.api.behaviour.movement;

import com.simibubi.create.api.registry.SimpleRegistry;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;

public interface MovementBehaviour {
    SimpleRegistry<Block, MovementBehaviour> REGISTRY = new SimpleRegistry<>();

    default boolean isActive(MovementContext context) { return true; }
    default void startMoving(MovementContext context) {}
    default void visitNewPosition(MovementContext context, BlockPos pos) {}
    default void stopMoving(MovementContext context) {}
}
