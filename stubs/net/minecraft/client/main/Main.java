// Stand-in for Minecraft's client main: the launcher of the stand-in game. It loads the mod as FML
// does, starts a single-player world in the run folder with the local player Dev (an op), and plays
// the player's actions read from standard input, one a line, printing what the player sees and hears.
// Each action lets half a second of game time pass, then runs a client tick, a server tick and a frame.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import dev.architectury.registry.registries.DeferredRegister;
import net.alrinix.pokebadges.neoforge.PokeBadgesNeoForge;
import net.minecraft.Util;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import org.lwjgl.glfw.GLFW;

public final class Main {
    /** The one client of this process, or null on a dedicated server; made when the mods load. */
    private static Minecraft client;
    private static boolean modsLoaded;

    public final MinecraftServer server;
    public final ServerPlayer player;
    private final PrintStream out;
    private int mouseX;
    private int mouseY;

    /**
     * The game's Main reads named launch options and runs the windowed game loop. Here the only
     * argument is the run folder, which defaults to run. The game moves on only as lines arrive on
     * standard input, and the world is saved when input ends.
     */
    public static void main(String[] args) throws IOException {
        Main game = start(Path.of(args.length > 0 ? args[0] : "run"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) game.perform(line);
        game.stop();
    }

    /** Loads the mod once per process, as FML does for FMLEnvironment.dist. */
    public static synchronized void loadMods(Path runDir, PrintStream out) {
        if (modsLoaded) return;
        modsLoaded = true;
        FMLPaths.loadAbsolutePaths(runDir);
        IEventBus modBus = BusBuilder.builder().build();
        new PokeBadgesNeoForge(modBus);
        DeferredRegister.registerPending();
        modBus.post(new RegisterPayloadHandlersEvent());
        if (FMLEnvironment.dist != Dist.CLIENT) return;
        client = new Minecraft(out);
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterKeyMappingsEvent(client.options));
        modBus.post(new RegisterMenuScreensEvent());
    }

    /** Loads the mod if needed and starts the world in runDir/world, with Dev joined. */
    public static Main start(Path runDir, PrintStream out) {
        loadMods(runDir, out);
        return new Main(runDir.resolve("world"), out);
    }

    private Main(Path worldFolder, PrintStream out) {
        this.out = out;
        this.server = new MinecraftServer(worldFolder);
        this.player = server.join("Dev", 4, client);
        client.join(new ClientPacketListener(player), "Dev");
        out.println("[game] Dev joined the world " + worldFolder);
    }

    public void perform(String line) {
        Util.advanceMillis(500L);
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "" -> {}
                case "tab" -> showCreativeTabs();
                case "hold" -> hold(words[1]);
                case "sneak" -> {
                    player.setShiftKeyDown(words[1].equals("on"));
                    client.player.setShiftKeyDown(words[1].equals("on"));
                }
                case "use" -> {
                    for (InteractionHand hand : InteractionHand.values()) {
                        if (client.gameMode.useItem(client.player, hand).consumesAction()) break;
                    }
                }
                case "key" -> client.options.keyMappings.stream().filter(k -> k.getKey() == GLFW.GLFW_KEY_B).forEach(KeyMapping::click);
                case "click" -> click(Integer.parseInt(words[1]), Integer.parseInt(words[2]), List.of(words));
                case "screen" -> {
                    if (words.length > 2) moveMouse(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                    frame(out);
                }
                case "close" -> {
                    if (client.screen != null) client.screen.onClose();
                }
                case "inv" -> showInventory();
                case "join" -> {
                    server.join(words[1], 0, null);
                    player.sendSystemMessage(Component.literal(words[1] + " joined the game"));
                }
                case "suggest" -> {
                    // What Tab can complete the last word to.
                    String command = line.substring(line.indexOf("suggest") + "suggest".length()).stripLeading().replaceFirst("^/", "");
                    String lastWord = command.substring(command.lastIndexOf(' ') + 1);
                    List<String> found = server.getCommands().getDispatcher()
                            .getCompletionSuggestions(command, player.createCommandSourceStack()).join().getList()
                            .stream().filter(s -> s.startsWith(lastWord)).toList();
                    out.println("[suggestions] " + (found.isEmpty() ? "none" : String.join(", ", found)));
                }
                default -> {
                    if (!words[0].startsWith("/")) throw new IllegalArgumentException("Unknown verb: " + words[0]);
                    server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line.trim());
                }
            }
        } catch (IndexOutOfBoundsException | IllegalArgumentException | com.mojang.brigadier.exceptions.CommandSyntaxException e) {
            out.println("[launcher] " + (e instanceof IllegalArgumentException && !(e instanceof NumberFormatException)
                    ? e.getMessage() : "Missing or bad argument: " + line));
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        server.tick();
        frame(null);
    }

    /** Saves the world and stops the server. */
    public void stop() {
        server.saveAll();
        out.println("[game] saved the world and stopped");
    }

    private void showCreativeTabs() {
        BuiltInRegistries.CREATIVE_MODE_TAB.entries().forEach((id, tab) -> {
            out.println("[creative tab] " + id + " \"" + tab.getDisplayName().getString() + "\", icon "
                    + tab.getIconItem().getHoverName().getString());
            for (ItemStack stack : tab.getDisplayItems()) {
                out.println("  " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + ": " + stack.getTooltipLines(
                        Item.TooltipContext.of(client.level), client.player, TooltipFlag.Default.NORMAL)
                        .stream().map(Component::getString).collect(Collectors.joining(" | ")));
            }
        });
    }

    /** Takes the item from a creative tab into the first empty hotbar slot (else the selected one) and selects it. */
    private void hold(String id) {
        ResourceLocation location = ResourceLocation.tryParse(id);
        Item item = BuiltInRegistries.ITEM.getOptional(location).orElse(null);
        boolean inTab = BuiltInRegistries.CREATIVE_MODE_TAB.entries().values().stream()
                .anyMatch(tab -> tab.getDisplayItems().stream().anyMatch(stack -> stack.is(item)));
        if (item == null || !inTab) throw new IllegalArgumentException("No creative tab has " + id);
        Inventory inventory = player.getInventory();
        for (int slot = 8; slot >= 0; slot--) {
            if (inventory.getItem(slot).isEmpty()) inventory.selected = slot;
        }
        inventory.setItem(inventory.selected, new ItemStack(item));
        out.println("[hotbar] slot " + inventory.selected + " selected: " + item.getDescription().getString());
    }

    private void click(int x, int y, List<String> words) {
        moveMouse(x, y);
        if (client.screen == null) throw new IllegalArgumentException("No screen is open");
        Screen.shiftDown = words.contains("shift");
        try {
            client.screen.mouseClicked(x, y, words.contains("right") ? 1 : 0);
        } finally {
            Screen.shiftDown = false;
        }
    }

    private void moveMouse(int x, int y) {
        mouseX = x;
        mouseY = y;
        client.mouseHandler.setPosition(x, y);
    }

    private void showInventory() {
        Inventory inventory = client.player.getInventory();
        out.println("[inventory] selected hotbar slot " + inventory.selected);
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (!stack.isEmpty()) out.println("  " + (slot == Inventory.SLOT_OFFHAND ? "offhand" : "slot " + slot) + ": " + stack);
        }
        if (client.player.containerMenu != null && !client.player.containerMenu.getCarried().isEmpty()) {
            out.println("  carried: " + client.player.containerMenu.getCarried());
        }
    }

    /** Draws a frame, the HUD then the open screen; printed when out is given. */
    private void frame(PrintStream printTo) {
        if (printTo != null) printTo.println("[frame] mouse at " + mouseX + "," + mouseY);
        GuiGraphics graphics = new GuiGraphics(client, printTo);
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics, runsNormally -> 0.0F));
        if (client.screen != null) client.screen.render(graphics, mouseX, mouseY, 0.0F);
    }
}
