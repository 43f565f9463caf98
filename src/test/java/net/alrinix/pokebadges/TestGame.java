package net.alrinix.pokebadges;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.alrinix.pokebadges.client.BadgeBoxLayout;
import net.alrinix.pokebadges.client.BadgeDiscoveryToastManager;
import net.alrinix.pokebadges.storage.BadgeBoxSavedData;
import net.minecraft.client.main.Main;

/** Boots the stand-in game as the launcher does; what it prints is kept for the tests to read. */
final class TestGame {
    /** Where the Badge Box panel sits in the 427x240 GUI. */
    private static final int LEFT = 125;
    /**
     * (240 - 171) / 2 = 34 with integer division. LEFT is (427 - 176) / 2 = 125 in the same way.
     */
    private static final int TOP = 34;
    /**
     * Shared by every game; output() empties it after each read.
     */
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    private static final PrintStream OUT = new PrintStream(OUTPUT, true, StandardCharsets.UTF_8);

    private TestGame() {}

    /** A world in its own folder; the mod itself loads once, with its config under target/test-run. */
    static Main start(Path runDir) {
        Main.loadMods(Path.of("test-run"), OUT);
        Main game = Main.start(runDir, OUT);
        // Popups still queued from an earlier world would show first.
        BadgeDiscoveryToastManager.clear();
        // Startup text is dropped so play returns only what its verbs print.
        output();
        return game;
    }

    /** Runs the launcher's verbs and returns what they printed. */
    static String play(Main game, String... verbs) {
        for (String verb : verbs) game.perform(verb);
        return output();
    }

    static String output() {
        String printed = OUTPUT.toString(StandardCharsets.UTF_8);
        OUTPUT.reset();
        return printed;
    }

    static BadgeBoxSavedData.PlayerBadgeBox box(Main game, String player) {
        // Throws if no player of that name has joined.
        return BadgeBoxSavedData.get(game.server).getPlayer(game.server.getPlayers().stream()
                .filter(p -> p.getScoreboardName().equals(player)).findFirst().orElseThrow().getUUID());
    }

    // Where a player clicks, as "x y".

    static String tile(BadgeRegion region) {
        return button(BadgeBoxLayout.MAIN_REGION_BUTTONS.get(region));
    }

    static String button(BadgeBoxLayout.Rect rect) {
        // The 4 pixel offset lands inside the rect. The Kanto tile, drawn at 150,52, is clicked at
        // 154 56.
        return (LEFT + rect.x() + 4) + " " + (TOP + rect.y() + 4);
    }

    static String regionSlot(int index) {
        // The array holds x, y pairs and the 8 pixel offset reaches a slot's centre. Slot 0 at
        // 30,22 is clicked at 163 64. Only the eight-slot layout is used, and Galar's slots lie
        // elsewhere.
        return (LEFT + BadgeBoxLayout.REGION_BADGE_SLOTS_8[index * 2] + 8) + " " + (TOP + BadgeBoxLayout.REGION_BADGE_SLOTS_8[index * 2 + 1] + 8);
    }

    static String hotbar(int column) {
        // Column 0 is clicked at 141 189, and each column is 18 pixels further right.
        return (LEFT + 16 + 18 * column) + " " + (TOP + 155);
    }
}
