/*
 * Registers the mod's two custom payloads with NeoForge under version "1": an open request sent
 * from client to server and a badge discovery toast sent from server to client. Both handlers
 * defer their work with enqueueWork. The open handler passes only server players to
 * OpenBadgeBoxHandler. The toast handler resolves the client toast class by name.
 * sendBadgeDiscovery is the NeoForge send path that BadgeDiscoveryToastSender finds by reflection.
 */
package net.alrinix.pokebadges.neoforge.network;

import java.lang.reflect.Method;

import net.alrinix.pokebadges.PokeBadges;
import net.alrinix.pokebadges.network.BadgeDiscoveryToastPayload;
import net.alrinix.pokebadges.network.OpenBadgeBoxHandler;
import net.alrinix.pokebadges.network.OpenBadgeBoxPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PokeBadgesNeoForgeNetworking {
    private PokeBadgesNeoForgeNetworking() {}

    public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");

        registrar.playToServer(
                OpenBadgeBoxPayload.TYPE,
                OpenBadgeBoxPayload.STREAM_CODEC,
                (OpenBadgeBoxPayload payload, IPayloadContext context) -> context.enqueueWork(() -> {
                    Player player = context.player();
                    // The instanceof check passes only a ServerPlayer to the handler and ignores
                    // any other player type.
                    if (player instanceof ServerPlayer sp) {
                        OpenBadgeBoxHandler.handle(sp);
                    }
                })
        );

        registrar.playToClient(
                BadgeDiscoveryToastPayload.TYPE,
                BadgeDiscoveryToastPayload.STREAM_CODEC,
                (BadgeDiscoveryToastPayload payload, IPayloadContext context) -> context.enqueueWork(() -> handleClientToast(payload))
        );
    }

    /**
     * BadgeDiscoveryToastSender looks this method up by name and exact parameter types. Renaming
     * it or changing its signature makes the sender fall through to a logged warning instead of
     * delivering.
     */
    public static void sendBadgeDiscovery(ServerPlayer player, BadgeDiscoveryToastPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }

    private static void handleClientToast(BadgeDiscoveryToastPayload payload) {
        // Client classes are looked up reflectively so they are only referenced on the physical client
        try {
            Class<?> type = Class.forName("net.alrinix.pokebadges.client.BadgeDiscoveryToastClient");
            Method method = type.getMethod("handle", BadgeDiscoveryToastPayload.class);
            method.invoke(null, payload);
        } catch (Throwable throwable) {
            // The error is logged, not thrown, so a missing or failing client class only loses the
            // toast.
            PokeBadges.LOGGER.error("Failed to display badge discovery toast", throwable);
        }
    }
}
