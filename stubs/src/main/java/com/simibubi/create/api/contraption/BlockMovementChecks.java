// Stand-in for Create's BlockMovementChecks.
package com.simibubi.create.api.contraption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockMovementChecks {
    private static final Map<String, List<AttachedCheck>> CHECKS = new HashMap<>();

    public static void registerMovementAllowedCheck(StateCheck check) { register("allowed", (state, level, pos, side) -> check.check(state, level, pos)); }
    public static void registerMovementNecessaryCheck(StateCheck check) { register("necessary", (state, level, pos, side) -> check.check(state, level, pos)); }
    public static void registerBrittleCheck(Function<BlockState, CheckResult> check) { register("brittle", (state, level, pos, side) -> check.apply(state)); }
    public static void registerAttachedCheck(AttachedCheck check) { register("attached", check); }
    private static void register(String kind, AttachedCheck check) { CHECKS.computeIfAbsent(kind, key -> new ArrayList<>()).add(check); }

    // For the host: the first check of the kind that does not pass answers, else PASS.
    public static CheckResult check(String kind, BlockState state, Direction side) {
        // Each check gets null for level and position here, while Create passes the block's own.
        return CHECKS.getOrDefault(kind, List.of()).stream().map(check -> check.check(state, null, null, side)).filter(result -> result != CheckResult.PASS).findFirst().orElse(CheckResult.PASS);
    }

    public enum CheckResult {
        SUCCESS, FAIL, PASS;
        public static CheckResult of(boolean success) { return success ? SUCCESS : FAIL; }
    }

    public interface StateCheck { CheckResult check(BlockState state, Level level, BlockPos pos); }
    public interface AttachedCheck { CheckResult check(BlockState state, Level level, BlockPos pos, Direction side); }
}
