/*
 * Client-to-server request to open the badge box, sent on the pokebadges:open_badgebox channel.
 * The unit codec writes no bytes and decodes every packet to one shared instance, so the server
 * acts only on the sending player.
 */
package net.alrinix.pokebadges.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record OpenBadgeBoxPayload() implements CustomPacketPayload {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("pokebadges", "open_badgebox");
    public static final CustomPacketPayload.Type<OpenBadgeBoxPayload> TYPE = new CustomPacketPayload.Type<>(ID);

    // No fields; the packet itself is the request.
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenBadgeBoxPayload> STREAM_CODEC =
            StreamCodec.unit(new OpenBadgeBoxPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
