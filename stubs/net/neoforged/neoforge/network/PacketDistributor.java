// Stand-in for NeoForge's PacketDistributor: sends a payload between the local client and the server.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload) {
        // Runs the server handler at once on the calling thread, with no network in between.
        PayloadRegistrar.deliver(payload, Minecraft.getInstance().getConnection().serverPlayer(), Runnable::run);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Minecraft client = player.client;
        if (client == null) return;
        client.handleFromServer(() -> PayloadRegistrar.deliver(payload, client.player, client::execute));
    }
}
