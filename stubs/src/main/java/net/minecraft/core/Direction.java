// Stand-in for Minecraft's Direction; the sides the mod tells apart.
package net.minecraft.core;

public enum Direction { DOWN, UP }
