/*
 * Runs the mod as a NeoForge host with Create and Waystones would, then checks what it printed and
 * what it left in the static registries. main constructs the mod and its client part on a fresh
 * mod bus, registers the named Waystones blocks and posts common setup. It then places a row of
 * waystones, lets the movement checks pick which join a contraption, starts and clicks them, moves
 * the contraption by the given offset, places them again and stops them. runExample runs main once
 * before all tests and keeps its output in out; the tests search that text or query the registries
 * main filled.
 */
package com.lordevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.api.contraption.BlockMovementChecks;
import com.simibubi.create.api.contraption.ContraptionMovementSetting;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.blay09.mods.waystones.api.WaystonesAPI;
import net.blay09.mods.waystones.block.WaystoneBlockBase;
import net.blay09.mods.waystones.block.entity.WaystoneBlockEntityBase;
import net.blay09.mods.waystones.core.WaystoneImpl;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The example, main, does the host's part on the stand-ins; the tests run it. */
class ExampleHostTest {

    /**
     * Shared by main, which hands it to both mod constructors, and by configScreen, which reads
     * back the config screen factory registered on it during main.
     */
    static final ModContainer CONTAINER = new ModContainer();

    // Arguments: the offset to move by, then Waystones block paths.
    public static void main(String[] args) {
        // NeoForge constructs the mods; Waystones registers its blocks; common setup.
        List<String> paths = Arrays.asList(args).subList(3, args.length);
        // A fresh bus: the mod constructor subscribes its setup listener here, so posting the
        // setup event below reaches it.
        var modBus = BusBuilder.builder().build();
        new WaystoneContraptionCompat(modBus, CONTAINER);
        new WaystoneContraptionCompatClient(CONTAINER);
        // Each path becomes a block in the waystones namespace; warp_plate is built single-block,
        // every other path two blocks tall with HALF. This happens before setup is posted, and the
        // registration count checked by the first test depends on it.
        paths.forEach(path -> BuiltInRegistries.BLOCK.put(ResourceLocation.fromNamespaceAndPath("waystones", path), new WaystoneBlockBase(!path.equals("warp_plate"))));
        modBus.post(new FMLCommonSetupEvent());
        System.out.println("Config button opens " + configScreen("the mod list"));

        // A row of the blocks, each with a new waystone named after it.
        ServerLevel level = new ServerLevel(new MinecraftServer());
        List<BlockPos> placed = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            // Two blocks apart along x: with runExample's arguments the waystone stands at x 0,
            // warp_plate at x 2 and copper_waystone at x 4, all at y 64 and z 0.
            BlockPos pos = new BlockPos(2 * i, 64, 0);
            BlockState state = state("waystones", paths.get(i));
            var blockEntity = new WaystoneBlockEntityBase(pos, state);
            // The block goes in before its block entity, because setBlock drops any block entity
            // already at that position.
            level.setBlock(pos, state, 3);
            level.setBlockEntity(blockEntity);
            // Names the waystone after its path and records it in the shared database, which the
            // last print of main lists.
            blockEntity.initializeFromExisting(level, new WaystoneImpl(UUID.randomUUID(), paths.get(i), "minecraft:overworld", pos), ItemStack.EMPTY);
            placed.add(pos);
            // Only two-tall blocks have HALF; their upper half is a bare state with no block
            // entity, so it carries no tag below.
            if (state.hasProperty(WaystoneBlockBase.HALF)) {
                level.setBlock(pos.above(), state.setValue(WaystoneBlockBase.HALF, DoubleBlockHalf.UPPER), 3);
                placed.add(pos.above());
            }
        }

        // Create takes those that may move, anchored at the first, and starts them.
        Contraption contraption = new Contraption();
        List<MovementContext> carried = new ArrayList<>();
        for (BlockPos pos : placed) {
            BlockState state = level.getBlockState(pos);
            // For a listed two-tall lower half this reads "[SUCCESS, SUCCESS, SUCCESS] [SUCCESS,
            // SUCCESS]".
            String answers = checks(state);
            System.out.println(BuiltInRegistries.BLOCK.getKey(state.getBlock()) + " " + pos + ": " + answers);
            // Only blocks whose allowed check answers SUCCESS are carried; copper_waystone answers
            // PASS and stays at (4, 64, 0).
            if (answers.startsWith("[SUCCESS")) {
                var blockEntity = level.getBlockEntity(pos);
                // Positions become relative to the first placed block, (0, 64, 0): the waystone
                // halves go to (0, 0, 0) and (0, 1, 0), the warp plate to (2, 0, 0). The upper
                // half has no block entity, so its tag is null.
                var info = new StructureBlockInfo(pos.subtract(placed.get(0)), state, blockEntity == null ? null : blockEntity.saveWithFullMetadata(null));
                contraption.getBlocks().put(info.pos(), info);
                carried.add(new MovementContext(level, info, contraption));
                // startMoving runs while the block and its block entity are still in the level;
                // air replaces both only afterwards.
                behaviour(state).startMoving(carried.get(carried.size() - 1));
                level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
            }
        }
        // Every carried block is clicked, the upper half too, but the tests check only the line
        // for the lower waystone at (0, 0, 0).
        carried.forEach(context -> System.out.println("Click on carried " + context.localPos + ": " + click(level, context.state)));

        // It moves by the offset, places its blocks with their tags, and stops them.
        new AbstractContraptionEntity(contraption, new Vec3(Integer.parseInt(args[0]), 64 + Integer.parseInt(args[1]), Integer.parseInt(args[2])));
        for (MovementContext context : carried) {
            // Local centre plus offset, floored: (0.5, 0.5, 0.5) + (5, 64, 2) gives (5, 64, 2) for
            // the waystone, and (2.5, 0.5, 0.5) + (5, 64, 2) gives (7, 64, 2) for the warp plate.
            BlockPos target = BlockPos.containing(contraption.entity.toGlobalVector(context.localPos.getCenter(), 1f));
            // Called before anything is placed at the target, so the behaviour sees the new
            // position before its block arrives.
            behaviour(context.state).visitNewPosition(context, target);
            // Read back from the map rather than from the context, so an entry replaced during
            // visitNewPosition, for instance through AbstractContraptionEntity.setBlock, is what
            // gets placed.
            StructureBlockInfo info = contraption.getBlocks().get(context.localPos);
            level.setBlock(target, info.state(), 3);
            // Only blocks carried with a tag get a block entity back, rebuilt from that tag; the
            // upper half gets just its state.
            if (info.nbt() != null) {
                var blockEntity = new WaystoneBlockEntityBase(target, info.state());
                blockEntity.loadWithComponents(info.nbt(), null);
                level.setBlockEntity(blockEntity);
            }
        }
        // Stops run only after every carried block has been placed again.
        carried.forEach(context -> behaviour(context.state).stopMoving(context));
        // The database keeps insertion order, so the expected output puts copper_waystone first
        // only if the two carried entries were removed and added again while moving.
        WaystonesAPI.DATABASE.values().forEach(waystone -> System.out.println(waystone.name() + " in " + waystone.world() + " at " + waystone.pos()));
    }

    /**
     * Throws if no config screen factory was registered on CONTAINER.
     */
    static Object configScreen(Object modList) {
        return CONTAINER.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(CONTAINER, modList);
    }

    /**
     * An id the registry lacks gives air's default state, because the registry answers air for it.
     */
    static BlockState state(String namespace, String path) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath(namespace, path)).defaultBlockState();
    }

    // Create's answers: allowed, necessary and brittle, then attached down and up.
    static String checks(BlockState state) {
        // For warp_plate this gives "[SUCCESS, SUCCESS, SUCCESS] [SUCCESS, FAIL]": the second list
        // follows Direction order, DOWN then UP.
        return Arrays.asList("allowed", "necessary", "brittle").stream().map(kind -> BlockMovementChecks.check(kind, state, null)).toList()
                + " " + Arrays.stream(Direction.values()).map(side -> BlockMovementChecks.check("attached", state, side)).toList();
    }

    // A click on a carried block: whether it is consumed, then the action bar's colour and English text.
    static String click(Level level, BlockState state) {
        Player player = new Player(level);
        // The position and entity are passed as null; whatever the behaviour shows on the action
        // bar is kept in player.actionBar.
        boolean consumed = MovingInteractionBehaviour.REGISTRY.get(state.getBlock()).handlePlayerInteraction(player, InteractionHand.MAIN_HAND, null, null);
        var hint = player.actionBar;
        // The hint's key is looked up in the mod's English language file on the classpath.
        var lang = JsonParser.parseReader(new InputStreamReader(ExampleHostTest.class.getResourceAsStream("/assets/waystonecontraptioncompat/lang/en_us.json")));
        // With no hint only the consumed flag remains, which is what the client level in the click
        // test gives: "true".
        return consumed + (hint == null ? "" : " " + hint.style() + " " + lang.getAsJsonObject().get(hint.key()).getAsString());
    }

    static MovementBehaviour behaviour(BlockState state) {
        return MovementBehaviour.REGISTRY.get(state.getBlock());
    }

    /**
     * Everything main printed to standard output and error, filled once by runExample.
     */
    private static String out;

    // As the README starts it; the copper waystone is not on the mod's list.
    @BeforeAll
    static void runExample() {
        PrintStream stdout = System.out;
        var printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        // System.out is already the capturing stream here, so text written to either stream ends
        // up in out.
        System.setErr(System.out);
        // Offset (5, 0, 2); copper_waystone is registered but, being off the mod's list, never
        // carried.
        main(new String[] {"5", "0", "2", "waystone", "warp_plate", "copper_waystone"});
        System.setOut(stdout);
        out = printed.toString();
    }

    @Test
    void startRegistersBehaviourForListedBlocksTheRegistryHolds() {
        assertTrue(out.contains("Registered Create movement behaviour for 2 Waystones blocks"), out);
        assertEquals(ContraptionMovementSetting.MOVABLE, ContraptionMovementSetting.REGISTRY.get(state("waystones", "waystone").getBlock()).get());
        // Listed blocks the registry lacks come back as air, which must get nothing.
        assertEquals(null, behaviour(Blocks.AIR.defaultBlockState()));
    }

    @Test
    void movementChecksSucceedOnlyForListedWaystonesBlocks() {
        // Same class as a Waystones block but another namespace, so a match by class alone would
        // fail here; the block stays in the shared registry for later tests.
        BuiltInRegistries.BLOCK.put(ResourceLocation.fromNamespaceAndPath("other", "waystone"), new WaystoneBlockBase(false));
        assertTrue(checks(state("waystones", "waystone")).startsWith("[SUCCESS, SUCCESS, SUCCESS]"));
        for (BlockState other : List.of(state("waystones", "copper_waystone"), state("other", "waystone"), Blocks.AIR.defaultBlockState())) {
            assertTrue(checks(other).startsWith("[PASS, PASS, PASS]"));
        }
    }

    @Test
    void attachedCheckHoldsHalvesTogetherAndSingleBlocksDown() {
        // The copper waystone is not on the list: this check goes by class.
        BlockState lower = state("waystones", "copper_waystone");
        // DOWN then UP: the lower half of a two-tall block holds both ways, the upper half only
        // down, a single block only down.
        assertTrue(checks(lower).endsWith(" [SUCCESS, SUCCESS]"));
        assertTrue(checks(lower.setValue(WaystoneBlockBase.HALF, DoubleBlockHalf.UPPER)).endsWith(" [SUCCESS, FAIL]"));
        assertTrue(checks(state("waystones", "warp_plate")).endsWith(" [SUCCESS, FAIL]"));
        assertTrue(checks(Blocks.AIR.defaultBlockState()).endsWith(" [PASS, PASS]"));
    }

    @Test
    void carriedWaystonesKeepOneDatabaseEntryEachWhereTheContraptionStops() {
        assertTrue(out.endsWith("copper_waystone in minecraft:overworld at BlockPos[getX=4, getY=64, getZ=0]\n"
                + "waystone in minecraft:overworld at BlockPos[getX=5, getY=64, getZ=2]\nwarp_plate in minecraft:overworld at BlockPos[getX=7, getY=64, getZ=2]\n"), out);
    }

    @Test
    void clickOnMovingWaystoneIsConsumedWithAHintOnTheServerOnly() {
        assertTrue(out.contains("Click on carried BlockPos[getX=0, getY=0, getZ=0]: true YELLOW Stop the contraption before using this waystone."), out);
        // A Level with no server is client-side: the click is still consumed, but no hint is
        // shown.
        assertEquals("true", click(new Level(null), state("waystones", "waystone")));
    }

    @Test
    void configButtonOpensConfigurationScreenOverTheModList() {
        assertEquals("the mod list", ((ConfigurationScreen) configScreen("the mod list")).getParent());
    }
}
