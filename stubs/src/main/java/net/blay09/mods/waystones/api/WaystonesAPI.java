// Stand-in for Waystones' WaystonesAPI, over one database of waystones by id.
package net.blay09.mods.waystones.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public final class WaystonesAPI {
    public static final Map<UUID, Waystone> DATABASE = new LinkedHashMap<>();

    /**
     * One static map serves every server and the server is ignored, unlike Waystones, which keeps
     * waystones in each server's saved data.
     */
    public static Optional<Waystone> getWaystone(MinecraftServer server, UUID uid) { return Optional.ofNullable(DATABASE.get(uid)); }
    public static Optional<Waystone> getWaystone(Level level, UUID uid) { return getWaystone(level.getServer(), uid); }
    public static void removeWaystoneFromDatabase(MinecraftServer server, Waystone waystone) { DATABASE.remove(waystone.uid()); }
}
