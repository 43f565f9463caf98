/*
 * Client-side hooks: initClient registers a factory that builds a BadgeBoxScreen for each opened
 * badge box menu, and renderHud passes each HUD frame's graphics and delta to the discovery toast
 * manager.
 */
package net.alrinix.pokebadges.client;

import dev.architectury.registry.menu.MenuRegistry;

import net.alrinix.pokebadges.ModMenuTypes;
import net.minecraft.client.gui.GuiGraphics;

public final class PokeBadgesClient {

    private PokeBadgesClient() {
    }

    public static void initClient() {
        MenuRegistry.registerScreenFactory(ModMenuTypes.BADGE_BOX_MENU.get(), (menu, inventory, title) ->
                new BadgeBoxScreen(menu, inventory, title));
    }

    public static void renderHud(GuiGraphics graphics, float delta) {
        BadgeDiscoveryToastManager.render(graphics, delta);
    }
}
