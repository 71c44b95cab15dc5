// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Player {
    private final Level level;
    public Component actionBar;

    public Player(Level level) { this.level = level; }
    public Level level() { return level; }
    public void displayClientMessage(Component message, boolean onActionBar) { actionBar = onActionBar ? message : actionBar; }
}
