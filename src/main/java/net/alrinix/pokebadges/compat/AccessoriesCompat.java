package net.alrinix.pokebadges.compat;

import dev.architectury.platform.Platform;

import net.alrinix.pokebadges.PokeBadges;

public final class AccessoriesCompat {
    private AccessoriesCompat() {}

    public static void init() {
        // Returns without logging when the accessories mod is absent, so this is a no-op on
        // installs without it.
        if (!Platform.isModLoaded("accessories")) return;

        // Equipability comes from the accessory tags; nothing is registered programmatically.
        PokeBadges.LOGGER.info("Accessories detected. Using tag based equipability, skipping programmatic accessory registration.");
    }
}
