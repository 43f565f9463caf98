// Stand-in for Minecraft's ClientPacketListener: the local client's connection to the integrated server.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    /** The player that this connection plays as on the server. */
    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }
}
