/*
 * Client-side wiring for NeoForge. registerModBus adds setup, menu-screen and key-mapping
 * listeners to the mod bus, and tick and HUD listeners to the game bus. Setup loads the client
 * config from the config directory, the badge box menu type gets its screen factory, and a key
 * mapping defaulting to B is created and stored in OPEN_BADGEBOX. Each client tick turns presses
 * of that key into open requests sent to the server, and each GUI render passes drawing to the
 * shared HUD renderer.
 */
package net.alrinix.pokebadges.neoforge.client;

import net.alrinix.pokebadges.ModMenuTypes;
import net.alrinix.pokebadges.client.BadgeBoxScreen;
import net.alrinix.pokebadges.client.PokeBadgesClient;
import net.alrinix.pokebadges.client.PokeBadgesClientConfig;
import net.alrinix.pokebadges.network.OpenBadgeBoxPayload;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

public final class PokeBadgesNeoForgeClient {
    private static KeyMapping OPEN_BADGEBOX;

    private PokeBadgesNeoForgeClient() {}

    /** Invoked reflectively from the main mod constructor on the client dist. */
    public static void registerModBus(IEventBus modBus) {
        modBus.addListener(PokeBadgesNeoForgeClient::onClientSetup);
        modBus.addListener(PokeBadgesNeoForgeClient::onRegisterMenuScreens);
        modBus.addListener(PokeBadgesNeoForgeClient::onRegisterKeyMappings);

        NeoForge.EVENT_BUS.addListener(PokeBadgesNeoForgeClient::onClientTick);
        NeoForge.EVENT_BUS.addListener(PokeBadgesNeoForgeClient::onRenderGui);
    }

    private static void onClientSetup(FMLClientSetupEvent event) {
        PokeBadgesClientConfig.load(FMLPaths.CONFIGDIR.get());
    }

    private static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        event.register(ModMenuTypes.BADGE_BOX_MENU.get(),
                (menu, inventory, title) -> new BadgeBoxScreen(menu, inventory, title));
    }

    private static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        OPEN_BADGEBOX = new KeyMapping(
                "key.pokebadges.open_badgebox",
                GLFW.GLFW_KEY_B,
                "category.pokebadges"
        );
        event.register(OPEN_BADGEBOX);
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        // Ticks are skipped until onRegisterKeyMappings has created the mapping.
        if (OPEN_BADGEBOX == null) return;
        // consumeClick returns true once for each queued press, so three presses in one tick send
        // three payloads. Without a player or connection the method returns, and the remaining
        // presses stay queued for a later tick.
        while (OPEN_BADGEBOX.consumeClick()) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player == null) return;
            if (mc.getConnection() == null) return;
            PacketDistributor.sendToServer(new OpenBadgeBoxPayload());
        }
    }

    private static void onRenderGui(RenderGuiEvent.Post event) {
        // Registered on the Post phase, so the HUD is drawn after the vanilla GUI.
        PokeBadgesClient.renderHud(event.getGuiGraphics(), event.getPartialTick().getGameTimeDeltaPartialTick(false));
    }
}
