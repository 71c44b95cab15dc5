/*
 * Registers, for the client only, NeoForge's generic configuration screen as this mod's config
 * screen factory, so the mod list can open a config screen.
 */
package com.lordevan;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * Loaded only on the client distribution, so the config screen code never runs on a dedicated
 * server.
 */
@Mod(value = "waystonecontraptioncompat", dist = Dist.CLIENT)
public class WaystoneContraptionCompatClient {

    public WaystoneContraptionCompatClient(ModContainer container) {
        // Register a configuration screen extension point for NeoForge.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }
}
