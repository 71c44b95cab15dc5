// Stand-in for Create's ContraptionMovementSetting.
package com.simibubi.create.api.contraption;

import com.simibubi.create.api.registry.SimpleRegistry;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;

public enum ContraptionMovementSetting {
    /**
     * Only MOVABLE exists in this stub, unlike Create, which also has NO_PICKUP and UNMOVABLE.
     */
    MOVABLE;

    public static final SimpleRegistry<Block, Supplier<ContraptionMovementSetting>> REGISTRY = new SimpleRegistry<>();
}
