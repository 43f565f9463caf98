// Stand-in for Minecraft's MultiPlayerGameMode: sends the player's item uses and menu clicks to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

public class MultiPlayerGameMode {
    private final ClientPacketListener connection;

    public MultiPlayerGameMode(ClientPacketListener connection) {
        this.connection = connection;
    }

    /** The server uses the item in that hand and keeps the stack that the use leaves. */
    public InteractionResult useItem(Player player, InteractionHand hand) {
        ServerPlayer sp = connection.serverPlayer();
        ItemStack stack = sp.getItemInHand(hand);
        if (stack.isEmpty()) return InteractionResult.PASS;
        // The game runs the use on the client's player and sends a packet for the server to repeat
        // it, returning PASS for a spectator or an item on cooldown. This stub runs the use only
        // on the server player and makes neither check.
        InteractionResultHolder<ItemStack> result = stack.getItem().use(sp.level(), sp, hand);
        sp.setItemInHand(hand, result.getObject().isEmpty() ? ItemStack.EMPTY : result.getObject());
        return result.getResult();
    }

    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType clickType, Player player) {
        AbstractContainerMenu menu = openMenu(containerId);
        if (menu == null) return;
        menu.clicked(slotId, button, clickType, connection.serverPlayer());
        menu.broadcastChanges();
    }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        AbstractContainerMenu menu = openMenu(containerId);
        if (menu != null && menu.clickMenuButton(connection.serverPlayer(), buttonId)) menu.broadcastChanges();
    }

    private AbstractContainerMenu openMenu(int containerId) {
        AbstractContainerMenu menu = connection.serverPlayer().containerMenu;
        return menu != null && menu.containerId == containerId ? menu : null;
    }
}
