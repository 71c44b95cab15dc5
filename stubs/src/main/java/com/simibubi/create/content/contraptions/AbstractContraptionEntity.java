// Stand-in for Create's AbstractContraptionEntity; the host sets one where the contraption stops.
package com.simibubi.create.content.contraptions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraft.world.phys.Vec3;

public class AbstractContraptionEntity {
    private final Contraption contraption;
    private final Vec3 position;

    public AbstractContraptionEntity(Contraption contraption, Vec3 position) { this.contraption = contraption; this.position = position; contraption.entity = this; }
    /**
     * Only adds the offset; Create's also applies the contraption's rotation.
     */
    public Vec3 toGlobalVector(Vec3 localVec, float partialTicks) { return localVec.add(position); }
    public void setBlock(BlockPos localPos, StructureBlockInfo info) { contraption.getBlocks().put(localPos, info); }
}
