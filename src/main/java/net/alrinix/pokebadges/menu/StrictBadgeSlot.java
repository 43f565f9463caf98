/*
 * A container slot that holds at most one badge and accepts only the items compatible with its
 * index in a region's ordered badge list. The constructor takes the expected badge from that list
 * by slot index and asks ModItems for the accepted set for the same region and index.
 */
package net.alrinix.pokebadges.menu;

import java.util.List;

import net.alrinix.pokebadges.BadgeRegion;
import net.alrinix.pokebadges.ModItems;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Slot accepting only the badges compatible with its ordered position. */
public final class StrictBadgeSlot extends Slot {

    private final Item expected;
    private final List<Item> acceptedItems;

    public StrictBadgeSlot(Container c, int idx, int x, int y, List<Item> orderedBadges, BadgeRegion region) {
        super(c, idx, x, y);
        // When the list is null or too short, for example four badges and idx 4, expected stays
        // null, so mayPlace and mayPickup both return false and the slot is inert.
        if (orderedBadges == null || idx >= orderedBadges.size()) {
            expected = null;
            acceptedItems = List.of();
        } else {
            expected = orderedBadges.get(idx);
            acceptedItems = ModItems.compatibleBadgesForRegionSlot(region, idx);
        }
    }

    /** The badge expected in this slot. */
    public Item expectedItem() {
        return expected;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        // Placement is checked against acceptedItems rather than against expected alone, so any
        // badge that the region's slot list permits fits here.
        return expected != null && !stack.isEmpty() && acceptedItems.contains(stack.getItem());
    }

    @Override
    public int getMaxStackSize() {
        return 1;
    }

    @Override
    public boolean mayPickup(Player player) {
        // Players may remove the badge they previously inserted.
        return expected != null && !getItem().isEmpty();
    }
}
