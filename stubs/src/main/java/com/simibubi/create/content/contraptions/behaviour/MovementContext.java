// Stand-in for Create's MovementContext.
package com.simibubi.create.content.contraptions.behaviour;

import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraft.world.phys.Vec3;

public class MovementContext {
    public final Level world;
    public final BlockPos localPos;
    public final BlockState state;
    public final Contraption contraption;
    public CompoundTag blockEntityData;
    public CompoundTag data = new CompoundTag();
    public Vec3 position;

    public MovementContext(Level world, StructureBlockInfo info, Contraption contraption) {
        this.world = world;
        this.contraption = contraption;
        localPos = info.pos();
        state = info.state();
        blockEntityData = info.nbt();
    }
}
