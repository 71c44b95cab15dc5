/*
 * Intercepts player right-clicks on waystones that are riding a moving contraption. On the server
 * it shows a yellow action-bar message asking the player to stop the contraption first.
 */
package com.lordevan.compat.create;

import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;

public class WaystoneMovingInteractionBehaviour extends MovingInteractionBehaviour {

    @Override
    public boolean handlePlayerInteraction(Player player, InteractionHand hand, BlockPos localPos, AbstractContraptionEntity contraptionEntity) {
        // Only the server sends the message, so the player sees it once; the true argument shows
        // it above the hotbar instead of in chat.
        if (!player.level().isClientSide) {
            player.displayClientMessage(
                    Component.translatable("message.waystonecontraptioncompat.stop_contraption_first")
                            .withStyle(ChatFormatting.YELLOW),
                    true);
        }
        // Returns true on both sides, reporting the interaction as handled.
        return true;
    }
}
