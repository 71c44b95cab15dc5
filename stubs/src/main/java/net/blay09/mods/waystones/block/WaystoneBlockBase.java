// Stand-in for Waystones' WaystoneBlockBase: two blocks tall, with HALF, or a single block.
package net.blay09.mods.waystones.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public class WaystoneBlockBase extends Block {
    /**
     * HALF is the enum class here, not a block-state property as in Waystones.
     */
    public static final Class<DoubleBlockHalf> HALF = DoubleBlockHalf.class;

    private final boolean twoBlocksTall;

    public WaystoneBlockBase(boolean twoBlocksTall) { this.twoBlocksTall = twoBlocksTall; }
    public BlockState defaultBlockState() { return twoBlocksTall ? super.defaultBlockState().setValue(HALF, DoubleBlockHalf.LOWER) : super.defaultBlockState(); }
}
