/*
 * Maps each badge Item to a BadgeMeta holding its region, leader key and type key, filling a
 * static HashMap on first use. get calls bootstrap before every lookup, so the table fills itself
 * lazily, and whichever call comes first is the one that resolves every ModItems supplier. There
 * are 68 entries across eight regions; any other Item, or null, yields null from get. The map has
 * no synchronization and is never cleared.
 */
package net.alrinix.pokebadges.badges;

import java.util.HashMap;
import java.util.Map;

import net.alrinix.pokebadges.BadgeRegion;
import net.alrinix.pokebadges.ModItems;
import net.minecraft.world.item.Item;

/**
 * Static-only holder: the private constructor blocks instances, and all state lives in the shared
 * MAP.
 */
public final class BadgeMetas {
    private BadgeMetas() {}

    // lookup table item -> region/lang keys
    private static final Map<Item, BadgeMeta> MAP = new HashMap<>();

    // Register all mappings. MUST be called after ModItems registration
    public static void bootstrap() {
        // Makes bootstrap idempotent: the first run fills the map, and every later call, including
        // the one inside each get, returns after this check. Because the test is emptiness, an
        // exception thrown by a ModItems supplier partway through leaves the earlier entries in
        // place, and later calls will not add the rest.
        if (!MAP.isEmpty()) return;

        // --- KANTO (Gen I) ---
        put(ModItems.BOULDER_KANTO_BADGE.get(), BadgeMeta.of(BadgeRegion.KANTO, "brock", "rock"));
        // Every put is keyed on the Item returned by the supplier's get, so get must be passed the
        // Item these suppliers return to find its entry.
        put(ModItems.CASCADE_KANTO_BADGE.get(), BadgeMeta.of(BadgeRegion.KANTO, "misty", "water"));
        // A leader name with a space becomes an underscore-joined key, as in lt_surge here and
        // crasher_wake in Sinnoh, so each key stays a single token.
        put(ModItems.THUNDER_KANTO_BADGE.get(), BadgeMeta.of(BadgeRegion.KANTO, "lt_surge", "electric"));
        put(ModItems.RAINBOW_KANTO_BADGE.get(), BadgeMeta.of(BadgeRegion.KANTO, "erika", "grass"));
        put(ModItems.SOUL_KANTO_BADGE.get(), BadgeMeta.of(BadgeRegion.KANTO, "koga", "poison"));
        put(ModItems.MARSH_KANTO_BADGE.get(), BadgeMeta.of(BadgeRegion.KANTO, "sabrina", "psychic"));
        put(ModItems.VOLCANO_KANTO_BADGE.get(), BadgeMeta.of(BadgeRegion.KANTO, "blaine", "fire"));
        put(ModItems.EARTH_KANTO_BADGE.get(), BadgeMeta.of(BadgeRegion.KANTO, "giovanni", "ground"));

        // --- JOHTO (Gen II) ---
        put(ModItems.ZEPHYR_JOHTO_BADGE.get(), BadgeMeta.of(BadgeRegion.JOHTO, "falkner", "flying"));
        put(ModItems.HIVE_JOHTO_BADGE.get(), BadgeMeta.of(BadgeRegion.JOHTO, "bugsy", "bug"));
        put(ModItems.PLAIN_JOHTO_BADGE.get(), BadgeMeta.of(BadgeRegion.JOHTO, "whitney", "normal"));
        put(ModItems.FOG_JOHTO_BADGE.get(), BadgeMeta.of(BadgeRegion.JOHTO, "morty", "ghost"));
        put(ModItems.STORM_JOHTO_BADGE.get(), BadgeMeta.of(BadgeRegion.JOHTO, "chuck", "fighting"));
        put(ModItems.MINERAL_JOHTO_BADGE.get(), BadgeMeta.of(BadgeRegion.JOHTO, "jasmine", "steel"));
        put(ModItems.GLACIER_JOHTO_BADGE.get(), BadgeMeta.of(BadgeRegion.JOHTO, "pryce", "ice"));
        put(ModItems.RISING_JOHTO_BADGE.get(), BadgeMeta.of(BadgeRegion.JOHTO, "clair", "dragon"));

        // --- HOENN (Gen III) ---
        put(ModItems.STONE_HOENN_BADGE.get(), BadgeMeta.of(BadgeRegion.HOENN, "roxanne", "rock"));
        put(ModItems.KNUCKLE_HOENN_BADGE.get(), BadgeMeta.of(BadgeRegion.HOENN, "brawly", "fighting"));
        put(ModItems.DYNAMO_HOENN_BADGE.get(), BadgeMeta.of(BadgeRegion.HOENN, "wattson", "electric"));
        put(ModItems.HEAT_HOENN_BADGE.get(), BadgeMeta.of(BadgeRegion.HOENN, "flannery", "fire"));
        put(ModItems.BALANCE_HOENN_BADGE.get(), BadgeMeta.of(BadgeRegion.HOENN, "norman", "normal"));
        put(ModItems.FEATHER_HOENN_BADGE.get(), BadgeMeta.of(BadgeRegion.HOENN, "winona", "flying"));
        // Two leaders share one badge, so they are joined into a single underscore-separated key;
        // BadgeMeta holds one string per field.
        put(ModItems.MIND_HOENN_BADGE.get(), BadgeMeta.of(BadgeRegion.HOENN, "tate_and_liza", "psychic"));
        put(ModItems.RAIN_HOENN_BADGE.get(), BadgeMeta.of(BadgeRegion.HOENN, "wallace", "water"));

        // --- SINNOH (Gen IV) ---
        put(ModItems.COAL_SINNOH_BADGE.get(), BadgeMeta.of(BadgeRegion.SINNOH, "roark", "rock"));
        put(ModItems.FOREST_SINNOH_BADGE.get(), BadgeMeta.of(BadgeRegion.SINNOH, "gardenia", "grass"));
        put(ModItems.COBBLE_SINNOH_BADGE.get(), BadgeMeta.of(BadgeRegion.SINNOH, "maylene", "fighting"));
        put(ModItems.FEN_SINNOH_BADGE.get(), BadgeMeta.of(BadgeRegion.SINNOH, "crasher_wake", "water"));
        put(ModItems.RELIC_SINNOH_BADGE.get(), BadgeMeta.of(BadgeRegion.SINNOH, "fantina", "ghost"));
        put(ModItems.MINE_SINNOH_BADGE.get(), BadgeMeta.of(BadgeRegion.SINNOH, "byron", "steel"));
        put(ModItems.ICICLE_SINNOH_BADGE.get(), BadgeMeta.of(BadgeRegion.SINNOH, "candice", "ice"));
        put(ModItems.BEACON_SINNOH_BADGE.get(), BadgeMeta.of(BadgeRegion.SINNOH, "volkner", "electric"));

        // --- UNOVA (Gen V) ---
        put(ModItems.TRIO_UNOVA_BADGE.get(), BadgeMeta.of(BadgeRegion.UNOVA, "cilan_chili_cress", "grass_fire_water"));
        // The Trio entry before this one combines three leaders and three types the same way, as
        // single strings such as grass_fire_water rather than lists.
        put(ModItems.BASIC_UNOVA_BADGE.get(), BadgeMeta.of(BadgeRegion.UNOVA, "cheren", "normal"));
        put(ModItems.TOXIC_UNOVA_BADGE.get(), BadgeMeta.of(BadgeRegion.UNOVA, "roxie", "poison"));
        put(ModItems.INSECT_UNOVA_BADGE.get(), BadgeMeta.of(BadgeRegion.UNOVA, "burgh", "bug"));
        put(ModItems.BOLT_UNOVA_BADGE.get(), BadgeMeta.of(BadgeRegion.UNOVA, "elesa", "electric"));
        put(ModItems.QUAKE_UNOVA_BADGE.get(), BadgeMeta.of(BadgeRegion.UNOVA, "clay", "ground"));
        put(ModItems.JET_UNOVA_BADGE.get(), BadgeMeta.of(BadgeRegion.UNOVA, "skyla", "flying"));
        put(ModItems.FREEZE_UNOVA_BADGE.get(), BadgeMeta.of(BadgeRegion.UNOVA, "brycen", "ice"));
        put(ModItems.LEGEND_UNOVA_BADGE.get(), BadgeMeta.of(BadgeRegion.UNOVA, "drayden", "dragon"));
        // Unova ends here with ten entries, as does Galar, while the other six regions register
        // eight each.
        put(ModItems.WAVE_UNOVA_BADGE.get(), BadgeMeta.of(BadgeRegion.UNOVA, "marlon", "water"));

        // --- KALOS (Gen VI) ---
        put(ModItems.BUG_KALOS_BADGE.get(), BadgeMeta.of(BadgeRegion.KALOS, "viola", "bug"));
        put(ModItems.CLIFF_KALOS_BADGE.get(), BadgeMeta.of(BadgeRegion.KALOS, "grant", "rock"));
        put(ModItems.RUMBLE_KALOS_BADGE.get(), BadgeMeta.of(BadgeRegion.KALOS, "korrina", "fighting"));
        put(ModItems.PLANT_KALOS_BADGE.get(), BadgeMeta.of(BadgeRegion.KALOS, "ramos", "grass"));
        put(ModItems.VOLTAGE_KALOS_BADGE.get(), BadgeMeta.of(BadgeRegion.KALOS, "clemont", "electric"));
        // Type keys repeat across regions, for example fairy for both Kalos and Galar; only the
        // Item keys must be distinct.
        put(ModItems.FAIRY_KALOS_BADGE.get(), BadgeMeta.of(BadgeRegion.KALOS, "valerie", "fairy"));
        put(ModItems.PSYCHIC_KALOS_BADGE.get(), BadgeMeta.of(BadgeRegion.KALOS, "olympia", "psychic"));
        put(ModItems.ICEBERG_KALOS_BADGE.get(), BadgeMeta.of(BadgeRegion.KALOS, "wulfric", "ice"));

        // --- GALAR (Gen VIII) ---
        put(ModItems.GRASS_GALAR_BADGE.get(), BadgeMeta.of(BadgeRegion.GALAR, "milo", "grass"));
        put(ModItems.WATER_GALAR_BADGE.get(), BadgeMeta.of(BadgeRegion.GALAR, "nessa", "water"));
        put(ModItems.FIRE_GALAR_BADGE.get(), BadgeMeta.of(BadgeRegion.GALAR, "kabu", "fire"));
        put(ModItems.FIGHTING_GALAR_BADGE.get(), BadgeMeta.of(BadgeRegion.GALAR, "bea", "fighting"));
        put(ModItems.GHOST_GALAR_BADGE.get(), BadgeMeta.of(BadgeRegion.GALAR, "allister", "ghost"));
        put(ModItems.FAIRY_GALAR_BADGE.get(), BadgeMeta.of(BadgeRegion.GALAR, "opal", "fairy"));
        put(ModItems.ROCK_GALAR_BADGE.get(), BadgeMeta.of(BadgeRegion.GALAR, "gordie", "rock"));
        put(ModItems.ICE_GALAR_BADGE.get(), BadgeMeta.of(BadgeRegion.GALAR, "melony", "ice"));
        put(ModItems.DARK_GALAR_BADGE.get(), BadgeMeta.of(BadgeRegion.GALAR, "piers", "dark"));
        put(ModItems.DRAGON_GALAR_BADGE.get(), BadgeMeta.of(BadgeRegion.GALAR, "raihan", "dragon"));

        // --- PALDEA (Gen IX) ---
        put(ModItems.BUG_PALDEA_BADGE.get(), BadgeMeta.of(BadgeRegion.PALDEA, "katy", "bug"));
        put(ModItems.GRASS_PALDEA_BADGE.get(), BadgeMeta.of(BadgeRegion.PALDEA, "brassius", "grass"));
        put(ModItems.ELECTRIC_PALDEA_BADGE.get(), BadgeMeta.of(BadgeRegion.PALDEA, "iono", "electric"));
        put(ModItems.WATER_PALDEA_BADGE.get(), BadgeMeta.of(BadgeRegion.PALDEA, "kofu", "water"));
        put(ModItems.NORMAL_PALDEA_BADGE.get(), BadgeMeta.of(BadgeRegion.PALDEA, "larry", "normal"));
        put(ModItems.GHOST_PALDEA_BADGE.get(), BadgeMeta.of(BadgeRegion.PALDEA, "ryme", "ghost"));
        put(ModItems.PSYCHIC_PALDEA_BADGE.get(), BadgeMeta.of(BadgeRegion.PALDEA, "tulip", "psychic"));
        // Last of 68 puts; the map ends with 68 entries unless two suppliers yield the same key,
        // in which case the later put replaces the earlier one.
        put(ModItems.ICE_PALDEA_BADGE.get(), BadgeMeta.of(BadgeRegion.PALDEA, "grusha", "ice"));
    }

    /**
     * A plain HashMap.put with no duplicate check, so a repeated Item overwrites its earlier meta
     * without any signal.
     */
    private static void put(Item item, BadgeMeta meta) { MAP.put(item, meta); }

    /**
     * Runs bootstrap first so callers need not initialise the table themselves. A miss, such as a
     * non-badge item, returns null, which callers must handle.
     */
    public static BadgeMeta get(Item item) { bootstrap(); return MAP.get(item); }
}
