// Stand-in for NeoForge's ConfigurationScreen; nothing is drawn.
package net.neoforged.neoforge.client.gui;

import net.neoforged.fml.ModContainer;

public record ConfigurationScreen(ModContainer mod, Object getParent) {
}
