/*
 * Builds a discovery toast payload from a badge item's registry id. It delivers the payload
 * through whichever loader networking class is on the classpath, trying the NeoForge class first
 * and then the Fabric one. Each attempt reflectively calls a static
 * sendBadgeDiscovery(ServerPlayer, BadgeDiscoveryToastPayload). A warning is logged only when
 * neither class exists.
 */
package net.alrinix.pokebadges.network;

import java.lang.reflect.Method;

import net.alrinix.pokebadges.PokeBadges;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;

public final class BadgeDiscoveryToastSender {
    private BadgeDiscoveryToastSender() {}

    public static void send(ServerPlayer player, Item badge) {
        BadgeDiscoveryToastPayload payload = new BadgeDiscoveryToastPayload(BuiltInRegistries.ITEM.getKey(badge));

        // Try each loader's networking class; only the one present on the classpath is used.
        if (invoke("net.alrinix.pokebadges.neoforge.network.PokeBadgesNeoForgeNetworking", player, payload)) {
            return;
        }
        if (invoke("net.alrinix.pokebadges.fabric.network.PokeBadgesFabricNetworking", player, payload)) {
            return;
        }

        PokeBadges.LOGGER.warn("Unable to send badge discovery toast for {}", payload.badgeId());
    }

    /**
     * Only a missing class counts as not handled. A class that exists but fails, through a missing
     * method or an invocation error, is logged and still returns true. The next loader is then not
     * tried and no warning follows.
     */
    private static boolean invoke(String className, ServerPlayer player, BadgeDiscoveryToastPayload payload) {
        try {
            Class<?> type = Class.forName(className);
            Method method = type.getMethod("sendBadgeDiscovery", ServerPlayer.class, BadgeDiscoveryToastPayload.class);
            method.invoke(null, player, payload);
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        } catch (Throwable throwable) {
            PokeBadges.LOGGER.error("Failed to send badge discovery toast through {}", className, throwable);
            return true;
        }
    }
}
