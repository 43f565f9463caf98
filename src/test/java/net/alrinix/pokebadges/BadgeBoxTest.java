/*
 * Plays the Badge Box through TestGame's text verbs in a world kept in each test's own temporary
 * folder, then checks the printed log and Dev's box as read from the server's saved data. Game
 * state such as sneaking or a stack on the cursor lasts across play calls within a test, while
 * each call returns and empties only its own log. Click targets are screen coordinates derived
 * from BadgeBoxLayout.
 */
package net.alrinix.pokebadges;

import static net.alrinix.pokebadges.TestGame.button;
import static net.alrinix.pokebadges.TestGame.hotbar;
import static net.alrinix.pokebadges.TestGame.regionSlot;
import static net.alrinix.pokebadges.TestGame.tile;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.alrinix.pokebadges.client.BadgeBoxLayout;
import net.alrinix.pokebadges.storage.BadgeBoxRegionContainer;
import net.alrinix.pokebadges.storage.BadgeBoxSavedData;
import net.minecraft.client.main.Main;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Badge Box as a player uses it. */
class BadgeBoxTest {
    @TempDir
    Path dir;

    @Test
    void sneakUseRegistersAHeldBadgeAndRefusesAnOwnedOne() {
        Main game = TestGame.start(dir);
        // The held badge lands in inventory slot 0, the slot the emptiness checks below read.
        String printed = TestGame.play(game, "hold pokebadges:boulder_kanto_badge", "sneak on", "use", "screen");
        assertTrue(printed.contains("[action bar] Badge registered in your Badge Box (Kanto)"), printed);
        assertTrue(printed.contains("text \"Boulder Badge\""), printed);
        // Indices count from 1 within a region, so Boulder, first in Kanto, is index 1.
        assertTrue(TestGame.box(game, "Dev").has(BadgeRegion.KANTO, 1));
        assertTrue(game.player.getInventory().getItem(0).isEmpty());

        // Sneak is still on from the previous call; a badge already in the box is refused and
        // stays in the hand.
        printed = TestGame.play(game, "hold pokebadges:boulder_kanto_badge", "use");
        assertTrue(printed.contains("[action bar] You already have this badge in your Badge Box"), printed);
        assertFalse(game.player.getInventory().getItem(0).isEmpty());
    }

    @Test
    void sneakRightClickRegistersABadgeInASlotOrOnTheCursor() {
        Main game = TestGame.start(dir);
        // After the box screen opens, a sneaking right-click on the Zephyr Badge's slot registers
        // it.
        TestGame.play(game, "hold pokebadges:zephyr_johto_badge", "hold pokebadges:hive_johto_badge",
                "hold pokebadges:badge_box", "use", "sneak on", "click " + hotbar(0) + " right");
        assertTrue(TestGame.box(game, "Dev").has(BadgeRegion.JOHTO, 1));
        assertTrue(game.player.getInventory().getItem(0).isEmpty());

        // A plain click lifts the Hive Badge onto the cursor; a sneaking right-click on another
        // slot, here hotbar column 5, registers it as Johto index 2 and empties the cursor.
        TestGame.play(game, "sneak off", "click " + hotbar(1), "sneak on", "click " + hotbar(5) + " right");
        assertTrue(TestGame.box(game, "Dev").has(BadgeRegion.JOHTO, 2));
        assertTrue(game.player.containerMenu.getCarried().isEmpty());
    }

    @Test
    void theBadgeBoxItemOpensTheMainPageAndTheKeyOnlyWhileCarryingOne() {
        Main game = TestGame.start(dir);
        assertFalse(TestGame.play(game, "key").contains("[screen]"));
        String printed = TestGame.play(game, "hold pokebadges:badge_box", "use");
        // The screen line comes before the sound because BadgeBoxItem.use opens the menu first and
        // plays the sound after.
        assertTrue(printed.contains("[screen] Badge Box (leftPos 125, topPos 34)\n[sound] pokebadges:badgebox_open"), printed);
        assertTrue(TestGame.play(game, "close", "key").contains("[screen] Badge Box (leftPos"));
    }

    @Test
    void tilesHomePreviousAndNextMoveBetweenPages() {
        Main game = TestGame.start(dir);
        TestGame.play(game, "hold pokebadges:badge_box", "use");
        // Trace: the Kanto tile opens Kanto; left wraps round to Paldea; right returns to Kanto
        // and right again gives Johto; home shows the main page, titled just Badge Box; the Galar
        // tile opens Galar.
        assertEquals(List.of("Badge Box - Kanto", "Badge Box - Paldea", "Badge Box - Kanto", "Badge Box - Johto", "Badge Box",
                        "Badge Box - Galar"),
                screens(TestGame.play(game, "click " + tile(BadgeRegion.KANTO), "click " + button(BadgeBoxLayout.BTN_LEFT),
                        "click " + button(BadgeBoxLayout.BTN_RIGHT), "click " + button(BadgeBoxLayout.BTN_RIGHT),
                        "click " + button(BadgeBoxLayout.BTN_HOME), "click " + tile(BadgeRegion.GALAR))));
    }

    @Test
    void regionSlotsTakeOnlyTheirBadgeAndGiveItBackWithItsDepositTime() {
        Main game = TestGame.start(dir);
        TestGame.play(game, "/pokebadges give Dev pokebadges:boulder_kanto_badge", "hold pokebadges:cascade_kanto_badge",
                "hold pokebadges:badge_box", "use", "click " + tile(BadgeRegion.KANTO));
        long deposited = TestGame.box(game, "Dev").getTimestamp(BadgeRegion.KANTO, 1);

        // Clicking an occupied slot lifts its badge, and the carried stack keeps its deposit time;
        // putting it back restores that same time instead of stamping a new one.
        TestGame.play(game, "click " + regionSlot(0));
        ItemStack carried = game.player.containerMenu.getCarried();
        assertEquals(deposited, BadgeBoxRegionContainer.extractDepositTime(carried));
        assertFalse(TestGame.box(game, "Dev").has(BadgeRegion.KANTO, 1));

        TestGame.play(game, "click " + regionSlot(0));
        assertEquals(deposited, TestGame.box(game, "Dev").getTimestamp(BadgeRegion.KANTO, 1));

        // The Cascade Badge is tried on slots 0 and 2, which refuse it; only slot 1, Kanto index
        // 2, accepts it.
        TestGame.play(game, "click " + hotbar(0), "click " + regionSlot(0), "click " + regionSlot(2));
        assertFalse(TestGame.box(game, "Dev").has(BadgeRegion.KANTO, 3));
        TestGame.play(game, "click " + regionSlot(1));
        assertTrue(TestGame.box(game, "Dev").has(BadgeRegion.KANTO, 2));

        // A shift-click returns the badge to inventory slot 8 with its deposit time still attached
        // and plays badge_out.
        String printed = TestGame.play(game, "click " + regionSlot(0) + " shift");
        assertTrue(printed.contains("[sound] pokebadges:badge_out"), printed);
        assertFalse(TestGame.box(game, "Dev").has(BadgeRegion.KANTO, 1));
        assertEquals(deposited, BadgeBoxRegionContainer.extractDepositTime(game.player.getInventory().getItem(8)));
    }

    @Test
    void shiftClickFromTheInventoryRegistersTheBadgeAndOpensItsRegion() {
        Main game = TestGame.start(dir);
        String printed = TestGame.play(game, "hold pokebadges:zephyr_johto_badge", "hold pokebadges:badge_box", "use",
                "click " + hotbar(0) + " shift");
        // The expected log fixes the order: badge_in sound, action bar, then the Johto page with
        // the Zephyr Badge in its first slot.
        assertTrue(printed.contains("[sound] pokebadges:badge_in\n[action bar] Badge registered in your Badge Box (Johto)\n"
                + "[screen] Badge Box - Johto (leftPos 125, topPos 34)\n  slot 0 at 30,22: Zephyr Badge"), printed);
        assertTrue(game.player.getInventory().getItem(0).isEmpty());
    }

    @Test
    void unovaSlotsZeroAndSixTakeEitherOfTwoBadges() {
        Main game = TestGame.start(dir);
        assertEquals(List.of(ModItems.BASIC_UNOVA_BADGE.get(), ModItems.TRIO_UNOVA_BADGE.get()),
                ModItems.compatibleBadgesForRegionSlot(BadgeRegion.UNOVA, 0));
        assertEquals(List.of(ModItems.LEGEND_UNOVA_BADGE.get(), ModItems.FREEZE_UNOVA_BADGE.get()),
                ModItems.compatibleBadgesForRegionSlot(BadgeRegion.UNOVA, 6));
        assertEquals(List.of(ModItems.TOXIC_UNOVA_BADGE.get()), ModItems.compatibleBadgesForRegionSlot(BadgeRegion.UNOVA, 1));

        // Freeze is given into the box, then the Trio is carried from hotbar slot 0 into the empty
        // slot 0, which records it as Unova index 1.
        String printed = TestGame.play(game, "/pokebadges give Dev pokebadges:freeze_unova_badge", "hold pokebadges:trio_unova_badge",
                "hold pokebadges:badge_box", "use", "click " + tile(BadgeRegion.UNOVA), "click " + hotbar(0), "click " + regionSlot(0));
        assertTrue(printed.contains("  slot 6 at 96,47: Freeze Badge"), printed);
        assertTrue(TestGame.box(game, "Dev").has(BadgeRegion.UNOVA, 1));
        // Lifting the Trio back out prints nothing at all and frees index 1.
        assertTrue(TestGame.play(game, "click " + regionSlot(0)).isEmpty());
        assertFalse(TestGame.box(game, "Dev").has(BadgeRegion.UNOVA, 1));

        // Placing the Trio onto the Basic swaps them: the Basic leaves the box for the cursor.
        TestGame.play(game, "/pokebadges give Dev pokebadges:basic_unova_badge", "click " + regionSlot(0));
        // The given Basic Badge is recorded as index 2, so after the swap index 2 is empty and
        // index 1 holds the Trio again.
        assertEquals(ModItems.BASIC_UNOVA_BADGE.get(), game.player.containerMenu.getCarried().getItem());
        assertFalse(TestGame.box(game, "Dev").has(BadgeRegion.UNOVA, 2));
        assertTrue(TestGame.box(game, "Dev").has(BadgeRegion.UNOVA, 1));
    }

    @Test
    void aShiftClickWithAFullInventoryLeavesBothBadgesOfADualSlotInTheBox() {
        Main game = TestGame.start(dir);
        TestGame.play(game, "/pokebadges give Dev pokebadges:basic_unova_badge", "/pokebadges give Dev pokebadges:trio_unova_badge",
                "hold pokebadges:badge_box");
        // Slots 1 to 35 are filled, leaving the 36-slot inventory no room beside the box in slot
        // 0.
        for (int i = 1; i < 36; i++) game.player.getInventory().setItem(i, new ItemStack(ModItems.JET_UNOVA_BADGE.get()));
        // The key opens the box because one is carried; with nowhere to go, a shift-click on the
        // dual slot leaves both of its badges stored.
        TestGame.play(game, "key", "click " + tile(BadgeRegion.UNOVA), "click " + regionSlot(0) + " shift");
        assertTrue(TestGame.box(game, "Dev").has(BadgeRegion.UNOVA, 2));
        assertTrue(TestGame.box(game, "Dev").has(BadgeRegion.UNOVA, 1));
    }

    @Test
    void galarHasATenSlotPage() {
        Main game = TestGame.start(dir);
        String printed = TestGame.play(game, "/pokebadges give_region Dev galar", "hold pokebadges:badge_box", "use",
                "click " + tile(BadgeRegion.GALAR));
        // Galar's first slot sits at x 27, not the 30 used by the eight-slot pages.
        assertTrue(printed.contains("  slot 0 at 27,22: Grass Badge"), printed);
        assertTrue(printed.contains("  slot 9 at 135,47: Dark Badge"), printed);
        assertEquals(10, ((BadgeBoxMenu) game.player.containerMenu).badgeSlots().size());
    }

    @Test
    void setIfAbsentKeepsTheFirstTime() {
        // setIfAbsent returns true only when it writes; the key is region plus index, so Sinnoh
        // index 3 is still free while Hoenn's is taken.
        BadgeBoxSavedData.PlayerBadgeBox box = new BadgeBoxSavedData.PlayerBadgeBox();
        assertTrue(box.setIfAbsent(BadgeRegion.HOENN, 3, 500L));
        assertFalse(box.setIfAbsent(BadgeRegion.HOENN, 3, 900L));
        assertEquals(500L, box.getTimestamp(BadgeRegion.HOENN, 3));
        assertTrue(box.setIfAbsent(BadgeRegion.SINNOH, 3, 900L));
    }

    private static List<String> screens(String printed) {
        // substring(9) drops "[screen] " and the cut at " (leftPos" keeps only the title; a screen
        // line without that marker makes indexOf return -1 and substring throw.
        return printed.lines().filter(l -> l.startsWith("[screen] ")).map(l -> l.substring(9, l.indexOf(" (leftPos"))).toList();
    }
}
