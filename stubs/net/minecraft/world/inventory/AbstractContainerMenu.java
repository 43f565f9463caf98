// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack, and vanilla's PICKUP and
// QUICK_MOVE clicks.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int containerId;
    private final MenuType<?> menuType;
    public final List<Slot> slots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;
    /** Set by the server player that opened the menu: sends the menu's contents to its client. */
    public Runnable synchronizer = () -> {};

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    public void broadcastChanges() {
        // Resends the whole inventory and menu; Minecraft sends only slots changed since the last
        // call.
        synchronizer.run();
    }

    /** The carried stack goes back into the player's inventory. */
    public void removed(Player player) {
        // What does not fit is lost here; Minecraft drops the rest at the player's feet.
        player.getInventory().add(carried);
        carried = ItemStack.EMPTY;
    }

    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // A slot id out of range, such as -999 for a click outside the window, throws here;
        // Minecraft drops carried items for -999.
        Slot slot = slots.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            if (!slot.mayPickup(player)) return;
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && slot.getItem().getItem() == moved.getItem()) {
                moved = quickMoveStack(player, slotId);
            }
            return;
        }
        // Every click type but QUICK_MOVE, such as SWAP or THROW, takes the PICKUP path here;
        // Minecraft handles each type its own way.
        ClickAction action = button == 0 ? ClickAction.PRIMARY : ClickAction.SECONDARY;
        ItemStack onSlot = slot.getItem();
        SlotAccess carriedAccess = new SlotAccess() {
            @Override
            public ItemStack get() {
                return carried;
            }

            @Override
            public boolean set(ItemStack stack) {
                carried = stack;
                return true;
            }
        };
        if (carried.overrideStackedOnOther(slot, action, player)
                || onSlot.overrideOtherStackedOnMe(carried, slot, action, player, carriedAccess)) {
            return;
        }
        int wanted = action == ClickAction.PRIMARY ? carried.getCount() : 1;
        if (onSlot.isEmpty()) {
            if (!carried.isEmpty() && slot.mayPlace(carried)) {
                slot.set(carried.split(Math.min(wanted, slot.getMaxStackSize(carried))));
            }
        } else if (slot.mayPickup(player)) {
            if (carried.isEmpty()) {
                carried = slot.remove(action == ClickAction.PRIMARY ? onSlot.getCount() : (onSlot.getCount() + 1) / 2);
            } else if (slot.mayPlace(carried)) {
                if (ItemStack.isSameItemSameComponents(onSlot, carried)) {
                    int moved = Math.min(wanted, slot.getMaxStackSize(carried) - onSlot.getCount());
                    if (moved > 0) {
                        onSlot.grow(carried.split(moved).getCount());
                        slot.set(onSlot);
                    }
                } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                    slot.set(carried);
                    carried = onSlot;
                }
            }
        }
        slot.setChanged();
    }

    /** Merges into matching stacks first, then fills empty slots that accept the stack. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack there = slot.getItem();
                boolean fits = pass == 0
                        ? !there.isEmpty() && ItemStack.isSameItemSameComponents(there, stack)
                        : there.isEmpty() && slot.mayPlace(stack);
                int count = Math.min(slot.getMaxStackSize(stack) - there.getCount(), stack.getCount());
                if (!fits || count <= 0) continue;
                if (pass == 0) {
                    there.grow(stack.split(count).getCount());
                    slot.setChanged();
                } else {
                    slot.set(stack.split(count));
                }
                moved = true;
            }
        }
        return moved;
    }
}
