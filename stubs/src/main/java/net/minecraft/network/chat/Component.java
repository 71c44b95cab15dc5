// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Component(String key, ChatFormatting style) {
    public static Component translatable(String key) { return new Component(key, null); }
    /**
     * Returns a new component with only this formatting, unlike Minecraft, which edits itself and
     * keeps earlier formatting.
     */
    public Component withStyle(ChatFormatting style) { return new Component(key, style); }
}
