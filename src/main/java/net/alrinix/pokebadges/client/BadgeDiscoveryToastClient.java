/*
 * Handles a badge discovery payload by looking its badge id up in the item registry and passing a
 * new one-item stack to BadgeDiscoveryToastManager; the payload is dropped if there is no player
 * or the id names no registered item.
 */
package net.alrinix.pokebadges.client;

import net.alrinix.pokebadges.network.BadgeDiscoveryToastPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Client-side toast dispatcher.
 */
public final class BadgeDiscoveryToastClient {

    private BadgeDiscoveryToastClient() {
    }

    public static void handle(BadgeDiscoveryToastPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null || minecraft.player == null) return;

        Item item = resolveItem(payload.badgeId());
        if (item == null) return;

        ItemStack badgeStack = new ItemStack(item);
        BadgeDiscoveryToastManager.show(badgeStack);
    }

    private static Item resolveItem(ResourceLocation badgeId) {
        // An unregistered id gives an empty Optional, mapped to null.
        return BuiltInRegistries.ITEM.getOptional(badgeId).orElse(null);
    }
}
