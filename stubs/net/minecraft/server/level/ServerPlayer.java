// Stand-in for Minecraft's ServerPlayer: the server's side of a player; what reaches its client is
// handed to the local client (single-player), and nothing reaches a player without one.
package net.minecraft.server.level;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    private final int permissionLevel;
    /** The local client connected as this player, or null. */
    public final Minecraft client;
    private int containerCounter;

    public ServerPlayer(ServerLevel level, String name, int permissionLevel, Minecraft client) {
        super(level, name);
        this.permissionLevel = permissionLevel;
        this.client = client;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public MinecraftServer getServer() {
        return serverLevel().getServer();
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(getServer(), this, permissionLevel);
    }

    public void showOnClient(String line) {
        if (client != null) client.show(line);
    }

    public void sendSystemMessage(Component message) {
        showOnClient("[chat] " + message.getString());
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        showOnClient((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }

    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Volume, pitch and source are ignored; Minecraft sends them to the client with the sound.
        showOnClient("[sound] " + sound.getLocation());
    }

    /** Opens the menu here and on the client, which builds its own copy from the extra data. */
    public void openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (containerMenu != null) containerMenu.removed(this);
        containerCounter = containerCounter % 100 + 1;
        // A null menu from the provider is not handled here; Minecraft opens nothing when it is
        // null.
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        extraData.accept(buf);
        containerMenu = menu;
        menu.synchronizer = this::syncClient;
        if (client == null) return;
        client.handleFromServer(() -> {
            Inventory clientInventory = client.player.getInventory();
            client.player.containerMenu = menu.getType().create(menu.containerId, clientInventory, buf);
            syncClient();
            client.setScreen(MenuScreens.create(client.player.containerMenu, clientInventory, provider.getDisplayName()));
        });
    }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        // No menu is left as null here; Minecraft's player always falls back to its inventory
        // menu.
        containerMenu = null;
        syncClient();
    }

    /** Sends the inventory, and the open menu with its carried stack, to the client. */
    public void syncClient() {
        if (client == null) return;
        Inventory theirs = client.player.getInventory();
        for (int i = 0; i < theirs.getContainerSize(); i++) theirs.setItem(i, getInventory().getItem(i).copy());
        theirs.selected = getInventory().selected;
        AbstractContainerMenu menu = client.player.containerMenu;
        if (containerMenu == null || menu == null || menu.containerId != containerMenu.containerId) return;
        for (int i = 0; i < menu.slots.size(); i++) menu.slots.get(i).set(containerMenu.slots.get(i).getItem().copy());
        menu.setCarried(containerMenu.getCarried().copy());
    }
}
