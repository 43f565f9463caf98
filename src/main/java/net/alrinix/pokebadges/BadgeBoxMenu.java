/*
 * Builds the badge box menu. A region page gets one badge slot per ordered badge of its region,
 * placed at layout coordinates and followed by the 36 player inventory slots, while the main page
 * has only the inventory slots. On the server the region slots are backed by a container over the
 * player's saved badge record. Button ids reopen the menu on another page by writing that page
 * into the open buffer. Shift-clicks take a badge out to the inventory, register an inventory
 * badge into the saved record, or move items between the main grid and the hotbar.
 */
package net.alrinix.pokebadges;

import dev.architectury.registry.menu.MenuRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.alrinix.pokebadges.client.BadgeBoxLayout;
import net.alrinix.pokebadges.menu.StrictBadgeSlot;
import net.alrinix.pokebadges.network.BadgeDiscoveryToastSender;
import net.alrinix.pokebadges.storage.BadgeBoxRegionContainer;
import net.alrinix.pokebadges.storage.BadgeBoxSavedData;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class BadgeBoxMenu extends AbstractContainerMenu {

    // Nav buttons
    public static final int BTN_OPEN_MAIN = 1;              // tile en MAIN
    /**
     * Valid region buttons run from 100 up to 100 plus the number of UI regions, excluding the top
     * value; for example, id 103 opens the fourth tile.
     */
    public static final int BTN_OPEN_REGION_BASE = 100;     // 100 + ui index (0..7)
    /**
     * Previous and next are only honoured while a region page is shown.
     */
    public static final int BTN_PREV_REGION = 200;          // en región
    public static final int BTN_NEXT_REGION = 201;          // en región

    private final BadgeBoxPage page;
    private final BadgeRegion region;

    /**
     * Holds the region slots in index order. Its size marks where the player slots begin in
     * quickMoveStack, so badge slots must be added before the inventory.
     */
    private final List<StrictBadgeSlot> badgeSlots = new ArrayList<>();

    public BadgeBoxMenu(int id, Inventory inv, BadgeBoxPage page) {
        super(ModMenuTypes.BADGE_BOX_MENU.get(), id);
        this.page = page;
        // On the main page this is whatever the page carries (KANTO from BadgeBoxPage.main()), and
        // no slots are built from it.
        this.region = page.region();

        if (page.type() == BadgeBoxPage.Type.REGION) {
            List<Item> ordered = ModItems.orderedBadgesForRegion(region);
            int slotCount = ordered.size();
            if (slotCount <= 0) {
                // Sin badges registradas: 10 slots para Galar, 8 para el resto.
                slotCount = region == BadgeRegion.GALAR ? 10 : 8;
            }

            Container container;
            // The client copy only shows what the server menu syncs, so a plain container of the
            // same size is enough.
            if (inv.player.level().isClientSide) {
                container = new SimpleContainer(slotCount);
            } else if (inv.player instanceof ServerPlayer sp) {
                ServerLevel level = sp.serverLevel();
                BadgeBoxSavedData data = BadgeBoxSavedData.get(level);
                BadgeBoxSavedData.PlayerBadgeBox box = data.getPlayer(sp.getUUID());
                container = new BadgeBoxRegionContainer(region, box, data, sp);
            } else {
                container = new SimpleContainer(slotCount);
            }

            // Each array holds x,y pairs, and slot i reads entries 2i and 2i+1, so the array must
            // hold at least 2*slotCount values.
            int[] xy = (region == BadgeRegion.GALAR)
                    ? BadgeBoxLayout.REGION_BADGE_SLOTS_10
                    : BadgeBoxLayout.REGION_BADGE_SLOTS_8;

            for (int i = 0; i < slotCount; i++) {
                int x = xy[i * 2];
                int y = xy[i * 2 + 1];

                // Slot i uses container index i, which is also the position in ordered.
                StrictBadgeSlot s = new StrictBadgeSlot(container, i, x, y, ordered, region);
                badgeSlots.add(s);
                addSlot(s);
            }
        }

        addPlayerInventory(inv);
    }

    private void addPlayerInventory(Inventory inv) {
        // Main grid inventory indices 9..35 go in three rows of 18 px. For example, row 1, col 2
        // is index 20 at x=44, y=107.
        int left = 8;
        int top = 89;

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inv, col + row * 9 + 9, left + col * 18, top + row * 18));
            }
        }
        // The hotbar (indices 0..8) sits at y=147: the third row starts at 125 and ends at 143,
        // which leaves a 4 px gap.
        top += 58;
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inv, col, left + col * 18, top));
        }
    }

    public BadgeBoxPage page() { return page; }

    public BadgeRegion region() { return region; }

    public List<StrictBadgeSlot> badgeSlots() {
        return badgeSlots;
    }

    @Override
    public boolean stillValid(Player player) {
        // Returns true unconditionally, so the menu stays open whatever the player's position.
        return true;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Only the server acts on buttons; on the client the click reports false.
        if (!(player instanceof ServerPlayer sp)) return false;

        // Opening a new menu replaces this one. The page is encoded into the buffer with
        // STREAM_CODEC so the client can build the same page.
        Consumer<BadgeBoxPage> open = (BadgeBoxPage p) ->
                MenuRegistry.openExtendedMenu(
                        sp,
                        new BadgeBoxMenuProvider(p),
                        buf -> BadgeBoxPage.STREAM_CODEC.encode(buf, p)
                );

        if (id == BTN_OPEN_MAIN) {
            open.accept(BadgeBoxPage.main());
            return true;
        }

        // With 8 UI regions this is 108, so ids 100..107 map to indices 0..7.
        int maxRegionBtn = BTN_OPEN_REGION_BASE + BadgeRegion.UI_REGIONS.size();
        if (id >= BTN_OPEN_REGION_BASE && id < maxRegionBtn) {
            int idx = id - BTN_OPEN_REGION_BASE;
            BadgeRegion r = BadgeRegion.uiFromIndex(idx);
            // A null region still returns true, which takes the click without opening anything.
            if (r == null) return true;
            open.accept(BadgeBoxPage.region(r));
            return true;
        }

        // Navigation wraps around, so previous from KANTO gives PALDEA and next from PALDEA gives
        // KANTO.
        if (page.type() == BadgeBoxPage.Type.REGION) {
            if (id == BTN_PREV_REGION) {
                open.accept(BadgeBoxPage.region(BadgeRegion.prevUi(region)));
                return true;
            }
            if (id == BTN_NEXT_REGION) {
                open.accept(BadgeBoxPage.region(BadgeRegion.nextUi(region)));
                return true;
            }
        }

        return false;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Solo en servidor.
        // - Shift-click en badges: intentar extraer a inventario.
        // - Shift-click en una badge del jugador: registrarla en la caja (server-side).
        if (player.level().isClientSide) return ItemStack.EMPTY;

        Slot slot = this.slots.get(index);
        if (slot == null || !slot.hasItem()) return ItemStack.EMPTY;

        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();

        // Index layout on a Galar page with 10 badges: badges 0..9, main grid 10..36, hotbar
        // 37..45. On the main page badgeCount is 0, so the main grid is 0..26.
        int badgeCount = badgeSlots.size();
        int playerInvStart = badgeCount;
        int playerInvEnd = this.slots.size();

        int mainInvStart = playerInvStart;
        int mainInvEnd = playerInvStart + 27;

        int hotbarStart = playerInvStart + 27;
        int hotbarEnd = playerInvEnd;

        // Desde slots de badge -> extraer al inventario
        if (index < badgeCount && slot instanceof StrictBadgeSlot) {
            // Fills the hotbar first, then the main grid, because the search runs in reverse.
            // Sin cupo, la badge se queda en la caja.
            if (!this.moveItemStackTo(stack, playerInvStart, playerInvEnd, true)) return ItemStack.EMPTY;

            // The move has already shrunk the stack. Removing one through the slot lets the
            // backing container see the extraction as well.
            slot.remove(1);
            slot.setChanged();
            // OUT
            if (player instanceof ServerPlayer sp) {
                sp.playNotifySound(ModSounds.BADGE_OUT.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
            }
            // A non-empty result makes the caller repeat the shift-click while the slot still
            // holds the same item.
            return original;
        }

        // Desde inventario -> registrar la badge en la caja (server-side)
        if (player instanceof ServerPlayer sp && stack.getItem() instanceof BadgeItem bi) {
            BadgeBoxSavedData data = BadgeBoxSavedData.get(sp.serverLevel());
            BadgeBoxSavedData.PlayerBadgeBox box = data.getPlayer(sp.getUUID());
            BadgeRegion r = bi.region();
            int badgeIndex = bi.storageIndex();

            // An already-owned badge returns EMPTY and leaves the stack untouched, which also
            // stops the repeated shift-click.
            if (box.has(r, badgeIndex)) return ItemStack.EMPTY;

            // ts: lo leemos primero del ItemStack
            long ts = BadgeBoxRegionContainer.extractDepositTime(stack);
            if (ts <= 0L) {
                if (box.has(r, badgeIndex)) ts = box.getTimestamp(r, badgeIndex);
                // If neither the stack nor the box gives a positive time, the current time is
                // used.
                if (ts <= 0L) ts = System.currentTimeMillis();
            }

            // If the record refuses the badge, nothing is consumed and no toast or sound is sent.
            if (!box.setIfAbsent(r, badgeIndex, ts)) return ItemStack.EMPTY;
            // Marks the saved data as changed so the new entry is stored.
            data.markDirtyNow();

            // avisar al cliente (toast en esquina)
            BadgeDiscoveryToastSender.send(sp, stack.getItem());

            sp.playNotifySound(ModSounds.BADGE_IN.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
            sp.displayClientMessage(Component.translatable("actionbar.pokebadges.badge_added", Component.translatable("region.pokebadges." + r.id())), true);

            // Only one badge is used per call. Shift-clicking a stack of 3 registers one; the
            // repeat then finds it owned and stops, leaving 2.
            stack.shrink(1);
            if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
            else slot.setChanged();

            // Sends the slot updates to the client before any reopen below.
            this.broadcastChanges();

            // Si la badge insertada era de otra región (o estás en MAIN), reabre la UI de esa región
            if (page.type() != BadgeBoxPage.Type.REGION || region != r) {
                MenuRegistry.openExtendedMenu(
                        sp,
                        new BadgeBoxMenuProvider(BadgeBoxPage.region(r)),
                        buf -> BadgeBoxPage.STREAM_CODEC.encode(buf, BadgeBoxPage.region(r))
                );
            }

            return original;
        }

        // Movimiento normal dentro del inventario del jugador
        if (index >= mainInvStart && index < mainInvEnd) {
            if (!this.moveItemStackTo(stack, hotbarStart, hotbarEnd, false)) return ItemStack.EMPTY;
        } else if (index >= hotbarStart && index < hotbarEnd) {
            if (!this.moveItemStackTo(stack, mainInvStart, mainInvEnd, false)) return ItemStack.EMPTY;
        } else {
            return ItemStack.EMPTY;
        }

        // An emptied slot is set to EMPTY explicitly; otherwise it is only flagged as changed.
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();

        return original;
    }
}
