/*
 * Runs the /pokebadges subcommands as chat input and checks the chat lines printed and the stored
 * boxes, plus the permission gate, a restart in the same folder, and the one-time merge of box
 * data found in the Nether's data folder into the overworld's.
 */
package net.alrinix.pokebadges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.util.UUID;

import net.alrinix.pokebadges.storage.BadgeBoxSavedData;
import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {
    private static final String GIVE_BOULDER = "/pokebadges give Dev pokebadges:boulder_kanto_badge";

    @TempDir
    Path dir;

    @Test
    void giveGrantsABadgeOnlyOnce() {
        Main game = TestGame.start(dir);
        String printed = TestGame.play(game, GIVE_BOULDER, GIVE_BOULDER);
        // The second give reports 0 of 1 because Dev already owns the badge, and the stored time
        // is above zero.
        assertTrue(printed.contains("[chat] Gave Boulder Badge to 1 of 1 players\n[chat] Gave Boulder Badge to 0 of 1 players"), printed);
        assertTrue(TestGame.box(game, "Dev").getTimestamp(BadgeRegion.KANTO, 1) > 0L);
    }

    @Test
    void giveRegionCountsTheNewBadgesOfEveryTarget() {
        Main game = TestGame.start(dir);
        // Kanto has eight badges and Dev already owns Boulder, so Guest gains 8 and Dev 7: 15 new
        // badges in all.
        String printed = TestGame.play(game, "join Guest", GIVE_BOULDER, "/pokebadges give_region @a kanto");
        assertTrue(printed.contains("[chat] Gave 15 new badges of Kanto"), printed);
        assertTrue(TestGame.box(game, "Guest").has(BadgeRegion.KANTO, 8));
    }

    @Test
    void clearAndClearRegionEmptyWhatTheyName() {
        Main game = TestGame.start(dir);
        // clear_region removes only Dev's Kanto badges, leaving Johto, before clear @a empties
        // both boxes.
        TestGame.play(game, "join Guest", "/pokebadges give_region @a kanto", "/pokebadges give_region @a johto",
                "/pokebadges clear_region Dev kanto");
        assertFalse(TestGame.box(game, "Dev").has(BadgeRegion.KANTO, 1));
        assertTrue(TestGame.box(game, "Dev").has(BadgeRegion.JOHTO, 1));
        String printed = TestGame.play(game, "/pokebadges clear @a");
        assertTrue(printed.contains("[chat] Cleared the Badge Box of 2 players"), printed);
        assertFalse(TestGame.box(game, "Dev").has(BadgeRegion.JOHTO, 1));
        assertFalse(TestGame.box(game, "Guest").has(BadgeRegion.KANTO, 1));
    }

    @Test
    void unknownBadgesItemsRegionsAndPlayersAreErrorsThatChangeNothing() {
        Main game = TestGame.start(dir);
        // Five of the six commands fail on their argument: an unknown item, the box, which is not
        // a badge, an id with capitals, and an unknown region for both give_region and
        // clear_region; the sixth names no online player.
        String printed = TestGame.play(game, "/pokebadges give Dev pokebadges:nope", "/pokebadges give Dev pokebadges:badge_box",
                "/pokebadges give Dev Pokebadges:Boulder", "/pokebadges give_region Dev atlantis",
                "/pokebadges clear_region Dev atlantis", "/pokebadges give Nobody pokebadges:boulder_kanto_badge");
        // Splitting on the error text gives one more part than there are errors.
        assertEquals(5, printed.split("\\[chat error] Incorrect argument for command").length - 1, printed);
        assertTrue(printed.contains("[chat error] No player was found"), printed);
        assertFalse(printed.contains("[chat] "), printed);
    }

    @Test
    void withoutPermissionLevelTwoNoSubcommandRuns() {
        Main game = TestGame.start(dir);
        TestGame.play(game, "join Guest");
        // Guest joined after Dev, so it sits at index 1 of the player list.
        ServerPlayer guest = game.server.getPlayers().get(1);
        for (String command : new String[] {"pokebadges give Guest pokebadges:boulder_kanto_badge", "pokebadges give_region Guest kanto"}) {
            // Without permission level two each command returns 0, and Guest's box stays empty.
            assertEquals(0, game.server.getCommands().performPrefixedCommand(guest.createCommandSourceStack(), command));
        }
        assertFalse(TestGame.box(game, "Guest").has(BadgeRegion.KANTO, 1));
    }

    @Test
    void badgesSurviveASaveAndARestart() {
        Main game = TestGame.start(dir);
        TestGame.play(game, GIVE_BOULDER);
        long deposited = TestGame.box(game, "Dev").getTimestamp(BadgeRegion.KANTO, 1);
        game.stop();

        // The restart reads the same folder, so the time found there comes from the saved data.
        Main restarted = TestGame.start(dir);
        assertEquals(deposited, TestGame.box(restarted, "Dev").getTimestamp(BadgeRegion.KANTO, 1));
        assertTrue(TestGame.play(restarted, GIVE_BOULDER).contains("to 0 of 1 players"));
    }

    @Test
    void netherDataIsMergedIntoTheOverworldOnceKeepingTheEarlierTime() throws IOException {
        // The first start creates the world and yields Dev's UUID, which keys the saved files
        // written below.
        UUID dev = TestGame.start(dir).player.getUUID();
        save(dir.resolve("world/data"), dev, 1, 5000L);
        save(dir.resolve("world/DIM-1/data"), dev, 1, 3000L);

        Main game = TestGame.start(dir);
        // Both files hold Kanto index 1; the merged box keeps the earlier time, 3000 rather than
        // 5000.
        assertEquals(3000L, TestGame.box(game, "Dev").getTimestamp(BadgeRegion.KANTO, 1));
        game.stop();

        save(dir.resolve("world/DIM-1/data"), dev, 2, 4000L);
        // A Nether file written after that merge is not read in again on the next start.
        assertFalse(TestGame.box(TestGame.start(dir), "Dev").has(BadgeRegion.KANTO, 2));
    }

    /** Leaves saved data with one Kanto badge in a level's data folder, as an older version did. */
    private static void save(Path dataFolder, UUID player, int index, long time) throws IOException {
        BadgeBoxSavedData data = new BadgeBoxSavedData();
        data.getPlayer(player).set(BadgeRegion.KANTO, index, time);
        CompoundTag root = new CompoundTag();
        // The box data goes under a "data" key of the root tag, written compressed as NAME plus
        // ".dat".
        root.put("data", data.save(new CompoundTag(), null));
        NbtIo.writeCompressed(root, dataFolder.resolve(BadgeBoxSavedData.NAME + ".dat"));
    }
}
