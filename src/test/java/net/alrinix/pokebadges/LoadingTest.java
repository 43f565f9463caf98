/*
 * Starts the game and checks what the mod registers, the creative tab's order and tooltips, and
 * that a server built in a separate class loader leaves the mod's client-only classes unloaded.
 */
package net.alrinix.pokebadges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadingTest {
    @TempDir
    Path dir;

    @Test
    void loadingRegistersTheItemsMenuTabAndSounds() {
        TestGame.start(dir);
        // The code declares 68 badges (ten each for Unova and Galar) and the badge box.
        assertEquals(69, BuiltInRegistries.ITEM.entries().size());
        // orderedBadges holds only the badges, without the box.
        assertEquals(68, ModItems.orderedBadges().size());
        assertNotNull(BuiltInRegistries.MENU.entries().get(id("badge_box")));
        assertEquals(ModCreativeTabs.MAIN.get(), BuiltInRegistries.CREATIVE_MODE_TAB.entries().get(id("main")));
        // getPath drops the namespace, so this compares sound names, which must be exactly these
        // five.
        assertEquals(Set.of("click", "badgebox_open", "badgebox_close", "badge_in", "badge_out"),
                BuiltInRegistries.SOUND_EVENT.entries().keySet().stream().map(ResourceLocation::getPath).collect(Collectors.toSet()));
    }

    @Test
    void creativeTabShowsTheBoxThenTheBadgesInRegionOrder() {
        // The tab verb prints each item on a line indented by two spaces.
        List<String> items = TestGame.play(TestGame.start(dir), "tab").lines().filter(l -> l.startsWith("  ")).toList();
        assertEquals(69, items.size());
        assertEquals("  pokebadges:badge_box: Badge Box", items.get(0));
        assertTrue(items.get(1).startsWith("  pokebadges:boulder_kanto_badge: Boulder Badge"));
        List<BadgeRegion> regions = ModItems.orderedBadges().stream().map(item -> ((BadgeItem) item).region()).toList();
        // A stable sort by uiIndex leaves the list unchanged only if the badges already come
        // grouped by region in UI order.
        assertEquals(regions.stream().sorted(Comparator.comparing(BadgeRegion::uiIndex)).toList(), regions);
    }

    @Test
    void badgeTooltipNamesItsRegionAndOrder() {
        String tab = TestGame.play(TestGame.start(dir), "tab");
        // Order is the badge's place within its region over that region's count: 1/8 for Kanto's
        // first, 10/10 for Galar's last.
        assertTrue(tab.contains("pokebadges:boulder_kanto_badge: Boulder Badge | Region: Kanto | Order: 1/8\n"), tab);
        assertTrue(tab.contains("pokebadges:dark_galar_badge: Dark Badge | Region: Galar | Order: 10/10\n"), tab);
    }

    @Test
    void aDedicatedServerLoadsNoClientClass() throws Exception {
        try (Probe probe = new Probe()) {
            // Every class is reached through the probe so its own copies are used, not the test's;
            // the dist field is set to Dist's second constant before the mods load.
            Class<?> dist = probe.loadClass("net.neoforged.api.distmarker.Dist");
            probe.loadClass("net.neoforged.fml.loading.FMLEnvironment").getField("dist").set(null, dist.getEnumConstants()[1]);
            probe.loadClass(Main.class.getName()).getMethod("loadMods", Path.class, PrintStream.class).invoke(null, dir, System.out);
            // Once a server is built inside the probe, the NeoForge entry class must be loaded and
            // none of the listed client classes.
            probe.loadClass("net.minecraft.server.MinecraftServer").getConstructor(Path.class).newInstance(dir);

            assertNotNull(probe.loaded("net.alrinix.pokebadges.neoforge.PokeBadgesNeoForge"));
            for (String client : List.of("neoforge.client.PokeBadgesNeoForgeClient", "client.PokeBadgesClientConfig",
                    "client.BadgeBoxScreen", "client.BadgeDiscoveryToastClient", "client.BadgeDiscoveryToastManager")) {
                // findLoadedClass sees only classes this loader defined, which here covers every
                // game and mod class.
                assertNull(probe.loaded("net.alrinix.pokebadges." + client), client);
            }
        }
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("pokebadges", path);
    }

    /** Loads the game afresh from the class path, and tells which classes it has loaded. */
    private static final class Probe extends URLClassLoader {
        Probe() throws MalformedURLException {
            // With the platform loader as parent, each class on the class path is loaded again by
            // the probe, apart from the copies the tests use.
            super(classPath(), ClassLoader.getPlatformClassLoader());
        }

        private static URL[] classPath() throws MalformedURLException {
            String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
            URL[] urls = new URL[entries.length];
            // Each class path entry becomes a file URL.
            for (int i = 0; i < entries.length; i++) urls[i] = Path.of(entries[i]).toUri().toURL();
            return urls;
        }

        Class<?> loaded(String name) {
            return findLoadedClass(name);
        }
    }
}
