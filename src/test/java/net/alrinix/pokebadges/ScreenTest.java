/*
 * Plays the game up to a frame with the screen verb and checks the printed draw calls: blits,
 * items with their shader colour, text and tooltips, sounds on navigation and close, the discovery
 * popup, and the client config file that turns popups off.
 */
package net.alrinix.pokebadges;

import static net.alrinix.pokebadges.TestGame.button;
import static net.alrinix.pokebadges.TestGame.regionSlot;
import static net.alrinix.pokebadges.TestGame.tile;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.alrinix.pokebadges.client.BadgeBoxLayout;
import net.alrinix.pokebadges.client.BadgeTimeFormat;
import net.alrinix.pokebadges.client.PokeBadgesClientConfig;
import net.minecraft.client.main.Main;
import net.neoforged.fml.loading.FMLPaths;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What the Badge Box screen and the discovery popup draw, frame by frame. */
class ScreenTest {
    private static final String GIVE_BOULDER = "/pokebadges give Dev pokebadges:boulder_kanto_badge";
    private static final String POPUP = "blit pokebadges:textures/gui/badge_discovery_toast.png";

    @TempDir
    Path dir;

    /**
     * The client config is static, so each test ends by reloading it from the config folder and
     * switching popups back on for the next test.
     */
    @AfterEach
    void restoreTheClientConfig() {
        PokeBadgesClientConfig.load(FMLPaths.CONFIGDIR.get());
        PokeBadgesClientConfig.setBadgeDiscoveryPopups(true);
    }

    @Test
    void mainPageDrawsItsBackgroundAndATilesHoverAndTooltip() {
        String frame = TestGame.play(TestGame.start(dir), "hold pokebadges:badge_box", "use", "screen " + tile(BadgeRegion.KANTO));
        // The panel is drawn at leftPos 125, topPos 34; the Kanto tile's hover lands at 150,52,
        // which is 25 across and 18 down from that corner.
        assertTrue(frame.contains("blit pokebadges:textures/gui/gui_badgebox.png at 125,34 size 176x171"), frame);
        assertTrue(frame.contains("blit pokebadges:textures/gui/hover_button_region.png at 150,52 size 24x24"), frame);
        assertTrue(frame.contains("text \"Badge Box\" at 186,38 colour #FFFFFFFF"), frame);
        assertTrue(frame.contains(": Kanto | Generation 1\n"), frame);
        assertFalse(frame.contains("texture missing"), frame);
    }

    @Test
    void regionPageDrawsSilhouettesTheBadgeTooltipAndTheButtonHovers() {
        Main game = TestGame.start(dir);
        TestGame.play(game, GIVE_BOULDER, "hold pokebadges:badge_box", "use", "click " + tile(BadgeRegion.KANTO));
        String when = BadgeTimeFormat.formatEpochMillis(TestGame.box(game, "Dev").getTimestamp(BadgeRegion.KANTO, 1));

        String frame = TestGame.play(game, "screen " + regionSlot(0));
        assertTrue(frame.contains("blit pokebadges:textures/gui/gui_kanto.png at 125,34 size 176x171"), frame);
        // Cascade, not yet owned, is a silhouette in BadgeSilhouetteRenderer's black tint at 0.35
        // alpha, while the owned Boulder is drawn at full colour; at 188,56 and 155,56 they sit at
        // 63,22 and 30,22 within the panel.
        assertTrue(frame.contains("item Cascade Badge at 188,56 shader colour 0.00,0.00,0.00,0.35"), frame);
        assertTrue(frame.contains("item Boulder Badge at 155,56 shader colour 1.00,1.00,1.00,1.00"), frame);
        // The Boulder drawn in the same frame must not pick up the tint.
        assertFalse(frame.contains("item Boulder Badge at 155,56 shader colour 0.00"), frame);
        // The Registered part is the stored time run through BadgeTimeFormat, computed above the
        // same way.
        assertTrue(frame.contains(": Boulder Badge | Region: Kanto | Gym Leader: Brock | Type: Rock | Registered: " + when + "\n"), frame);

        assertTrue(TestGame.play(game, "screen " + button(BadgeBoxLayout.BTN_HOME)).contains("hover_home_button.png at 240,108 size 16x12"));
        assertTrue(TestGame.play(game, "screen " + button(BadgeBoxLayout.BTN_LEFT)).contains("hover_left_button.png at 258,108"));
        assertTrue(TestGame.play(game, "screen " + button(BadgeBoxLayout.BTN_RIGHT)).contains("hover_right_button.png at 276,108"));
    }

    @Test
    void navigationClicksAndTheCloseSoundOnlyWhenTheBoxCloses() {
        Main game = TestGame.start(dir);
        String printed = TestGame.play(game, "hold pokebadges:badge_box", "use", "click " + tile(BadgeRegion.KANTO),
                "click " + button(BadgeBoxLayout.BTN_RIGHT), "click " + button(BadgeBoxLayout.BTN_HOME));
        // Three navigation clicks give exactly two click sounds, and moving between pages plays no
        // close sound.
        assertEquals(2, printed.split("\\[sound] pokebadges:click").length - 1, printed);
        assertFalse(printed.contains("badgebox_close"), printed);
        printed = TestGame.play(game, "close");
        // Only closing plays the close sound, printed before the screen is reported closed.
        assertEquals("[sound] pokebadges:badgebox_close\n[screen] closed\n", printed);
    }

    @Test
    void aFirstRegistrationShowsThePopupOnTheNextFrame() {
        // give registers a first Boulder, and the very next frame draws its popup with the item,
        // heading and badge name.
        String frame = TestGame.play(TestGame.start(dir), GIVE_BOULDER, "screen");
        assertTrue(frame.contains(POPUP + " at 132,9 size 162x65"), frame);
        assertTrue(frame.contains("item Boulder Badge at 205,14"), frame);
        assertTrue(frame.contains("text \"New Badge Registered!\" at 150,39"), frame);
        assertTrue(frame.contains("text \"Boulder Badge\" at 174,57"), frame);
    }

    @Test
    void noPopupShowsWhileTheConfigFileTurnsThemOff() throws IOException {
        // The file is written and loaded before the game starts, so the give that follows draws no
        // popup.
        Files.writeString(FMLPaths.CONFIGDIR.get().resolve(PokeBadgesClientConfig.FILE_NAME), "badge_discovery_popups=false\n");
        PokeBadgesClientConfig.load(FMLPaths.CONFIGDIR.get());
        assertFalse(TestGame.play(TestGame.start(dir), GIVE_BOULDER, "screen").contains(POPUP));
    }

    @Test
    void theSetterSavesTheFileAndClearsQueuedPopups() throws IOException {
        Main game = TestGame.start(dir);
        TestGame.play(game, GIVE_BOULDER);
        // Turning popups off saves the file and drops the popup the give queued, so turning them
        // back on does not bring it back.
        PokeBadgesClientConfig.setBadgeDiscoveryPopups(false);
        Path file = FMLPaths.CONFIGDIR.get().resolve(PokeBadgesClientConfig.FILE_NAME);
        assertTrue(Files.readString(file).contains("\nbadge_discovery_popups=false\n"));
        PokeBadgesClientConfig.setBadgeDiscoveryPopups(true);
        assertFalse(TestGame.play(game, "screen").contains(POPUP));
    }

    @Test
    void theConfigFileIsWrittenWithDefaultsAndABadLineKeepsTheDefault() throws IOException {
        Path file = dir.resolve(PokeBadgesClientConfig.FILE_NAME);
        // With no file in the folder, load writes one holding the default, true.
        PokeBadgesClientConfig.load(dir);
        assertTrue(Files.readString(file).contains("\nbadge_discovery_popups=true\n"));

        Files.writeString(file, "badge_discovery_popups=maybe\n");
        // An unreadable value such as maybe keeps the default.
        PokeBadgesClientConfig.load(dir);
        assertTrue(PokeBadgesClientConfig.badgeDiscoveryPopups());
        Files.writeString(file, "// badge_discovery_popups=false\n badge_discovery_popups = FALSE \n");
        // Spaces around the key and value and an upper-case FALSE still read as false.
        PokeBadgesClientConfig.load(dir);
        assertFalse(PokeBadgesClientConfig.badgeDiscoveryPopups());
    }

    @Test
    void aMissingTimeShowsAsUnknown() {
        // Zero and negative times both format as Unknown.
        assertEquals("Unknown", BadgeTimeFormat.formatEpochMillis(0L));
        assertEquals("Unknown", BadgeTimeFormat.formatEpochMillis(-1L));
    }
}
