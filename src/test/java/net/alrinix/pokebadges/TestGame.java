package net.alrinix.pokebadges;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.alrinix.pokebadges.client.BadgeDiscoveryToastManager;
import net.alrinix.pokebadges.storage.BadgeBoxSavedData;
import net.minecraft.client.main.Main;

/** Boots the stand-in game as the launcher does; what it prints is kept for the tests to read. */
final class TestGame {
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    private static final PrintStream OUT = new PrintStream(OUTPUT, true, StandardCharsets.UTF_8);

    private TestGame() {}

    /** A world in its own folder; the mod itself loads once, with its config under target/test-run. */
    static Main start(Path runDir) {
        Main.loadMods(Path.of("test-run"), OUT);
        Main game = Main.start(runDir, OUT);
        // Popups still queued from an earlier world would show first.
        BadgeDiscoveryToastManager.clear();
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
        return BadgeBoxSavedData.get(game.server).getPlayer(game.server.getPlayers().stream()
                .filter(p -> p.getScoreboardName().equals(player)).findFirst().orElseThrow().getUUID());
    }
}
