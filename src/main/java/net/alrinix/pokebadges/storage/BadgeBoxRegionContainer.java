/*
 * Exposes one player's stored badges for a single region as a Minecraft Container, so a menu can
 * show, take and place them without holding any items itself. The slot count and order come from
 * the region's ordered badge list, and a slot counts as filled when the box owns any item
 * compatible with that slot. Every read builds a fresh stack that carries the stored deposit
 * timestamp as custom data. Removing a badge clears its owned entry, placing one records it, and
 * both call markDirtyNow so the shared saved data gets written.
 */
package net.alrinix.pokebadges.storage;

import java.util.List;

import javax.annotation.Nullable;

import net.alrinix.pokebadges.BadgeItem;
import net.alrinix.pokebadges.BadgeRegion;
import net.alrinix.pokebadges.ModItems;
import net.alrinix.pokebadges.network.BadgeDiscoveryToastSender;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * A view of a {@link BadgeBoxSavedData.PlayerBadgeBox} for a given {@link BadgeRegion}.
 *
 * Each slot corresponds to one badge position in the region; the ownership is stored in the PlayerBadgeBox.
 *
 * The deposit timestamp is copied onto the returned ItemStack as custom data.
 */
public final class BadgeBoxRegionContainer implements Container {
    /**
     * Key for the deposit time, in epoch milliseconds, inside the stack's custom data tag.
     */
    public static final String TAG_DEPOSIT_TIME = "pokebadges_deposit_time";
    public static final String TAG_SHADOW = "pokebadges_shadow";

    private final BadgeRegion region;
    private final List<Item> orderedBadges;

    private final BadgeBoxSavedData.PlayerBadgeBox box;
    private final BadgeBoxSavedData data;

    /**
     * Null when built with the three-argument constructor, in which case setItem sends no
     * discovery toast.
     */
    @Nullable
    private final ServerPlayer owner;

    public BadgeBoxRegionContainer(BadgeRegion region,
                                   BadgeBoxSavedData.PlayerBadgeBox box,
                                   BadgeBoxSavedData data) {
        this(region, box, data, null);
    }

    public BadgeBoxRegionContainer(BadgeRegion region,
                                   BadgeBoxSavedData.PlayerBadgeBox box,
                                   BadgeBoxSavedData data,
                                   @Nullable ServerPlayer owner) {
        this.region = region;
        // Resolved once, so slot i always maps to index i of this list for the container's
        // lifetime.
        this.orderedBadges = ModItems.orderedBadgesForRegion(region);
        this.box = box;
        this.data = data;
        this.owner = owner;
    }

    @Override
    public int getContainerSize() {
        return orderedBadges.size();
    }

    @Override
    public boolean isEmpty() {
        // Builds a stack for each slot through getItem, so this is true only when the box owns no
        // compatible badge for any slot.
        for (int i = 0; i < getContainerSize(); i++) {
            if (!getItem(i).isEmpty()) return false;
        }
        return true;
    }

    /** Returns the badge item expected in a slot, or null for out-of-range slots. */
    public Item expectedItem(int slot) {
        if (slot < 0 || slot >= orderedBadges.size()) return null;
        return orderedBadges.get(slot);
    }

    private List<Item> compatibleItems(int slot) {
        return ModItems.compatibleBadgesForRegionSlot(region, slot);
    }

    @Nullable
    private Item storedItemForSlot(int slot) {
        // Checked in list order, and the first owned item wins, so if two compatible badges are
        // owned only the first is shown for the slot.
        for (Item item : compatibleItems(slot)) {
            // Every compatible item must be a BadgeItem, or this cast throws ClassCastException.
            int idx = ((BadgeItem) item).storageIndex();
            if (box.has(region, idx)) return item;
        }
        return null;
    }

    @Override
    public ItemStack getItem(int slot) {
        Item stored = storedItemForSlot(slot);
        if (stored == null) return ItemStack.EMPTY;

        int idx = ((BadgeItem) stored).storageIndex();
        // A new one-count stack on each call, so edits to the returned stack never reach the box.
        ItemStack stack = new ItemStack(stored);
        applyDepositTime(stack, box.getTimestamp(region, idx));
        return stack;
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        Item stored = storedItemForSlot(slot);
        if (stored == null) return ItemStack.EMPTY;

        // Only allow removing 1 per slot.
        if (amount <= 0) return ItemStack.EMPTY;
        // Any positive amount removes the single badge; for example, removeItem(slot, 5) still
        // returns a stack of one.
        int idx = ((BadgeItem) stored).storageIndex();
        // Read before clear, because clear drops the timestamp along with ownership.
        long ts = box.getTimestamp(region, idx);
        box.clear(region, idx);
        data.markDirtyNow();

        ItemStack out = new ItemStack(stored);
        applyDepositTime(out, ts);
        return out;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        // Range-checked here and then delegated, so this path also clears the box and marks the
        // data dirty.
        Item expected = expectedItem(slot);
        if (expected == null) return ItemStack.EMPTY;
        return removeItem(slot, 1);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        Item expected = expectedItem(slot);
        if (expected == null) return;

        // An empty stack is ignored rather than clearing the slot; removal happens only through
        // removeItem or clearContent.
        if (stack.isEmpty()) {
            return;
        }

        // Items not accepted for this slot are dropped silently and leave the box unchanged.
        if (!compatibleItems(slot).contains(stack.getItem())) {
            return;
        }

        int idx = ((BadgeItem) stack.getItem()).storageIndex();

        // A different badge shown in this slot is the one a swap hands back, so it leaves the box.
        Item shown = storedItemForSlot(slot);
        // Placing the same badge that is already shown clears nothing, and setIfAbsent below then
        // returns false.
        if (shown != null && shown != stack.getItem()) {
            box.clear(region, ((BadgeItem) shown).storageIndex());
            data.markDirtyNow();
        }

        // Keep an existing deposit timestamp when the stack carries none.
        long ts = extractDepositTime(stack);
        if (ts <= 0L && box.has(region, idx)) {
            ts = box.getTimestamp(region, idx);
        }

        // Example: a plain stack with no custom data, for a badge the box doesn't own, falls
        // through both checks and is stamped with the current time.
        if (ts <= 0L) {
            ts = System.currentTimeMillis();
        }

        // False when the index is already owned, so putting a badge back keeps its old timestamp,
        // marks nothing dirty and sends no toast.
        boolean added = box.setIfAbsent(region, idx, ts);
        if (!added) {
            return;
        }

        data.markDirtyNow();

        if (owner != null) {
            BadgeDiscoveryToastSender.send(owner, stack.getItem());
        }
    }

    @Override
    public void setChanged() {
        // no-op
    }

    @Override
    public boolean stillValid(Player player) {
        // Always true, so this container never closes the menu for validity reasons.
        return true;
    }

    @Override
    public void clearContent() {
        // Clears every compatible item of every slot, then marks dirty once, even when nothing was
        // owned.
        for (int i = 0; i < getContainerSize(); i++) {
            for (Item item : compatibleItems(i)) {
                int idx = ((BadgeItem) item).storageIndex();
                box.clear(region, idx);
            }
        }
        data.markDirtyNow();
    }

    /**
     * Replaces the whole custom data component with a tag holding only this key, so any other
     * custom data on the stack is lost.
     */
    public static void applyDepositTime(ItemStack stack, long epochMillis) {
        CompoundTag tag = new CompoundTag();
        tag.putLong(TAG_DEPOSIT_TIME, epochMillis);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /**
     * Returns 0 when there is no custom data or no key, and callers treat any value of 0 or below
     * as having no timestamp.
     */
    public static long extractDepositTime(ItemStack stack) {
        CustomData custom = stack.get(DataComponents.CUSTOM_DATA);
        if (custom == null) return 0L;
        CompoundTag tag = custom.copyTag();
        if (!tag.contains(TAG_DEPOSIT_TIME)) return 0L;
        return tag.getLong(TAG_DEPOSIT_TIME);
    }
}
