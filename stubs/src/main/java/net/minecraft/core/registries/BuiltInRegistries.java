// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
    public static final BlockRegistry BLOCK = new BlockRegistry();

    // Like Minecraft's, it answers air for an id or a block it does not hold.
    public static final class BlockRegistry extends HashMap<ResourceLocation, Block> {
        public Block get(ResourceLocation id) { return getOrDefault(id, Blocks.AIR); }

        public ResourceLocation getKey(Block block) {
            return entrySet().stream().filter(entry -> entry.getValue() == block).map(Map.Entry::getKey).findFirst()
                    .orElse(ResourceLocation.fromNamespaceAndPath("minecraft", "air"));
        }
    }
}
