/*
 * Registers the badge box menu type as an extended menu, whose factory receives the buffer written
 * when the menu is opened; register() submits the queued entry.
 */
package net.alrinix.pokebadges;

import dev.architectury.registry.menu.MenuRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;

/**
 * Menu types for the badge box. The extended menu reads its {@link BadgeBoxPage}
 * from the opening buffer.
 */
public final class ModMenuTypes {
    private static final DeferredRegister<MenuType<?>> MENUS =
        DeferredRegister.create(PokeBadges.MOD_ID, Registries.MENU);

    public static final RegistrySupplier<MenuType<BadgeBoxMenu>> BADGE_BOX_MENU =
        MENUS.register("badge_box", () -> MenuRegistry.ofExtended(
            (containerId, playerInv, buf) -> {
                // Must read the page with the same STREAM_CODEC the opener used to write it, and
                // before the menu is built from it.
                BadgeBoxPage page = BadgeBoxPage.STREAM_CODEC.decode(buf);
                return new BadgeBoxMenu(containerId, playerInv, page);
            }
        ));

    private ModMenuTypes() {}

    public static void register() { MENUS.register(); }
}
