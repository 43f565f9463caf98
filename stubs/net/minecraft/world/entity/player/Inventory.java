// Stand-in for Minecraft's player Inventory: 36 slots (0-8 the hotbar) and the offhand (slot 36).
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    /**
     * Minecraft's inventory puts armor at 36-39 and the offhand at 40.
     */
    public static final int SLOT_OFFHAND = 36;

    public final Player player;
    public int selected;

    public Inventory(Player player) {
        super(37);
        this.player = player;
    }

    public ItemStack getSelected() {
        return getItem(selected);
    }

    /** Puts the stack onto a matching stack with room, else into the first empty main slot. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < SLOT_OFFHAND && !stack.isEmpty(); i++) {
            ItemStack there = getItem(i);
            int room = ItemStack.isSameItemSameComponents(there, stack) ? there.getMaxStackSize() - there.getCount() : 0;
            if (!there.isEmpty() && room > 0) there.grow(stack.split(room).getCount());
        }
        for (int i = 0; i < SLOT_OFFHAND && !stack.isEmpty(); i++) {
            if (getItem(i).isEmpty()) setItem(i, stack.split(stack.getCount()));
        }
        return stack.isEmpty();
    }
}
