// Stand-in for Minecraft's BlockState. An enum's class names its property.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;

public record BlockState(Block getBlock, Map<Class<?>, Object> values) {
    public boolean hasProperty(Class<?> property) { return values.containsKey(property); }
    public <T> T getValue(Class<T> property) { return property.cast(values.get(property)); }

    /**
     * Adds a property the state lacks; Minecraft throws instead.
     */
    public <T> BlockState setValue(Class<T> property, T value) {
        Map<Class<?>, Object> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(getBlock, changed);
    }
}
