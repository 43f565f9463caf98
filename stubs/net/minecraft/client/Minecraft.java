// Stand-in for Minecraft's client: the local player, the open screen and the client's services. What
// a player would see or hear is printed, one line each.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public final Font font = new Font();
    public final MouseHandler mouseHandler = new MouseHandler();
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager(this);
    private final PrintStream out;
    private final Queue<Runnable> afterServerMessage = new ArrayDeque<>();
    private int handlingServerMessage;
    private ClientPacketListener connection;

    public LocalPlayer player;
    public Level level;
    public MultiPlayerGameMode gameMode;
    public Screen screen;

    public Minecraft(PrintStream out) {
        this.out = out;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public void show(String line) {
        out.println(line);
    }

    /** Joins the server as its player: a new level and player, linked to it, and no screen yet. */
    public void join(ClientPacketListener connection, String name) {
        this.screen = null;
        this.connection = connection;
        this.level = new Level(true);
        this.player = new LocalPlayer(this, level, name);
        this.gameMode = new MultiPlayerGameMode(connection);
    }

    /** Runs the task now, or right after the server message that the client is handling. */
    public void execute(Runnable task) {
        if (handlingServerMessage > 0) afterServerMessage.add(task);
        else task.run();
    }

    public void handleFromServer(Runnable message) {
        handlingServerMessage++;
        try {
            message.run();
        } finally {
            handlingServerMessage--;
        }
        while (handlingServerMessage == 0 && !afterServerMessage.isEmpty()) afterServerMessage.poll().run();
    }

    /**
     * A null screen just closes here; the game opens its title screen instead when there is no
     * level, and a death screen when the player is dying.
     */
    public void setScreen(Screen next) {
        if (screen != null) {
            screen.removed();
            if (next == null) show("[screen] closed");
        }
        screen = next;
        if (next == null) return;
        next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        if (!(next instanceof AbstractContainerScreen<?> container)) return;
        show("[screen] " + next.getTitle().getString() + " (leftPos " + container.getGuiLeft() + ", topPos " + container.getGuiTop() + ")");
        for (Slot slot : container.getMenu().slots) {
            if (!(slot.container instanceof Inventory) && slot.hasItem()) {
                show("  slot " + slot.index + " at " + slot.x + "," + slot.y + ": " + slot.getItem().getHoverName().getString());
            }
        }
    }
}
