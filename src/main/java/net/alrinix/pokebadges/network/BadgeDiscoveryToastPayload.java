/*
 * Server-to-client payload that names a discovered badge by its item registry id, sent on the
 * pokebadges:badge_discovery_toast channel. The composite stream codec writes and reads only that
 * one id, using the record accessor for encoding and the canonical constructor for decoding.
 */
package net.alrinix.pokebadges.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record BadgeDiscoveryToastPayload(ResourceLocation badgeId) implements CustomPacketPayload {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("pokebadges", "badge_discovery_toast");
    public static final CustomPacketPayload.Type<BadgeDiscoveryToastPayload> TYPE = new CustomPacketPayload.Type<>(ID);

    public static final StreamCodec<RegistryFriendlyByteBuf, BadgeDiscoveryToastPayload> STREAM_CODEC = StreamCodec.composite(
            ResourceLocation.STREAM_CODEC, BadgeDiscoveryToastPayload::badgeId,
            BadgeDiscoveryToastPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
