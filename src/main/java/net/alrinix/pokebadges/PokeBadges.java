package net.alrinix.pokebadges;

import net.alrinix.pokebadges.compat.AccessoriesCompat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PokeBadges {
    public static final String MOD_ID = "pokebadges";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** Entrypoint call: registers items, menus, creative tabs, sounds and compat hooks. */
    public static void init() {
        // Items go first; menus, creative tabs and compat hooks may refer to badge items, so keep
        // this order.
        ModItems.register();
        ModMenuTypes.register();
        ModCreativeTabs.register();
        ModSounds.register();
        AccessoriesCompat.init();
    }
}
