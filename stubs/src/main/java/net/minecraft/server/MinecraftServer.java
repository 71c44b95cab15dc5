// Stand-in for Minecraft's MinecraftServer, which is not rebuilt.
package net.minecraft.server;

public class MinecraftServer {
}
