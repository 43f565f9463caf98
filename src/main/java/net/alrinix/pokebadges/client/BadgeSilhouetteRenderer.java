package net.alrinix.pokebadges.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the badge expected in an empty Badge Box slot as a dark, see-through silhouette.
 */
public final class BadgeSilhouetteRenderer {

    private BadgeSilhouetteRenderer() {
    }

    /**
     * Afterwards the shader colour is opaque white, not whatever it was before the call.
     */
    public static void renderSilhouette(GuiGraphics graphics, ItemStack badgeStack, int x, int y) {
        // An empty stack returns before any render state changes.
        if (badgeStack.isEmpty()) return;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Black tint at 35% opacity, so only the badge's outline shows.
        RenderSystem.setShaderColor(0.0F, 0.0F, 0.0F, 0.35F);
        graphics.renderItem(badgeStack, x, y);
        // The shader colour is reset so the tint does not spill into later drawing.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
