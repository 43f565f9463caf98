/*
 * Supplies the title and menu for one badge box page. The main page gets a fixed translated title,
 * and a region page gets a title filled with the region's display name. Each menu it creates is a
 * BadgeBoxMenu for the stored page.
 */
package net.alrinix.pokebadges;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class BadgeBoxMenuProvider implements MenuProvider {

    private final BadgeBoxPage page;

    public BadgeBoxMenuProvider(BadgeBoxPage page) {
        this.page = page;
    }

    public BadgeBoxPage page() {
        return page;
    }

    @Override
    public Component getDisplayName() {
        return switch (page.type()) {
            case MAIN -> Component.translatable("screen.pokebadges.badgebox");
            case REGION -> Component.translatable(
                    "screen.pokebadges.badgebox_region",
                    page.region().displayName()
            );
        };
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return new BadgeBoxMenu(id, inv, page);
    }
}
