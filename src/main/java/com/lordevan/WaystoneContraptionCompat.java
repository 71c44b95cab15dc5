/*
 * Mod entry point: NeoForge builds it with the mod's event bus, and the constructor subscribes
 * commonSetup to the common setup event. That handler passes
 * CreateWaystonesCompat.registerMovementBehaviours to enqueueWork, so the registration runs on the
 * main thread after the parallel setup work finishes.
 */
package com.lordevan;

import com.lordevan.compat.create.CreateWaystonesCompat;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("waystonecontraptioncompat")
public class WaystoneContraptionCompat {

    public static final Logger LOGGER = LoggerFactory.getLogger(WaystoneContraptionCompat.class);

    public WaystoneContraptionCompat(IEventBus modEventBus, ModContainer container) {
        modEventBus.addListener(FMLCommonSetupEvent.class, this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Setup events run in parallel and Create's registries are not thread-safe, so this is queued.
        event.enqueueWork(CreateWaystonesCompat::registerMovementBehaviours);
    }
}
