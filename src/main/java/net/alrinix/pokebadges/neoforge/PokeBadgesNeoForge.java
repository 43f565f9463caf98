/*
 * NeoForge mod entry point. Its constructor runs the common PokeBadges initialisation, adds
 * payload registration to the mod event bus and command registration to the game event bus. Then,
 * on the client dist only, it loads the client entry class by name and calls its registerModBus
 * with the same mod bus.
 */
package net.alrinix.pokebadges.neoforge;

import net.alrinix.pokebadges.PokeBadges;
import net.alrinix.pokebadges.command.PokeBadgesCommands;
import net.alrinix.pokebadges.neoforge.network.PokeBadgesNeoForgeNetworking;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@Mod("pokebadges")
public final class PokeBadgesNeoForge {
    public PokeBadgesNeoForge(IEventBus modEventBus) {
        PokeBadges.init();

        modEventBus.addListener(PokeBadgesNeoForgeNetworking::onRegisterPayloads);
        NeoForge.EVENT_BUS.addListener(PokeBadgesNeoForge::onRegisterCommands);

        // Dedicated servers return here, so the client entry class is never loaded on them.
        if (FMLEnvironment.dist != Dist.CLIENT) return;

        // Avoid referencing client-only classes directly when running a dedicated server.
        try {
            Class<?> clientEntrypoint = Class.forName("net.alrinix.pokebadges.neoforge.client.PokeBadgesNeoForgeClient");
            clientEntrypoint.getMethod("registerModBus", IEventBus.class).invoke(null, modEventBus);
        } catch (Throwable t) {
            // Any failure while loading or invoking the client hook aborts mod construction
            // instead of letting it continue without client listeners.
            throw new RuntimeException("Failed to init client listeners for pokebadges", t);
        }
    }

    private static void onRegisterCommands(RegisterCommandsEvent event) {
        PokeBadgesCommands.register(event.getDispatcher());
    }
}
