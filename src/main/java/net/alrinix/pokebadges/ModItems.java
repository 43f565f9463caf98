/*
 * Declares every badge item and the badge box for the mod's item registry, and answers which
 * badges belong to a region or fit a box cell. Each badge constant is built during static
 * initialization by the badge helper. The helper queues a lazy BadgeItem factory with ITEMS and
 * appends the returned supplier to ORDERED_BADGES, so that list follows field declaration order.
 * register() submits the queued entries, and the query methods call get() on suppliers, so they
 * belong after registration. Unova is special-cased with a fixed eight-badge list and two cells
 * that each accept two badges.
 */
package net.alrinix.pokebadges;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class ModItems {
    /**
     * Entries are only queued here, under the mod id namespace; nothing reaches the game registry
     * until register() calls ITEMS.register().
     */
    public static final DeferredRegister<Item> ITEMS =
        DeferredRegister.create(PokeBadges.MOD_ID, Registries.ITEM);

    /** Item tag {@code pokebadges:badges}. */
    public static final TagKey<Item> BADGES_TAG = TagKey.create(
        Registries.ITEM,
        ResourceLocation.fromNamespaceAndPath(PokeBadges.MOD_ID, "badges")
    );

    private ModItems() {}

    /**
     * Badges in registration order. Populated by the {@link #badge} helper calls below;
     * read back via {@link #orderedBadges()}.
     */
    private static final List<RegistrySupplier<Item>> ORDERED_BADGES = new ArrayList<>();

    /**
     * The storage slot equals the region index here, e.g. Boulder gets region index 1 and storage
     * slot 1. ORDERED_BADGES must stay declared above the badge constants: static fields
     * initialize in text order, and a badge call made before the list is assigned would find it
     * null.
     */
    private static RegistrySupplier<Item> badge(String id, BadgeRegion region, int indexInRegion, int regionSize) {
        // Storage slot defaults to the region index.
        return badge(id, region, indexInRegion, indexInRegion, regionSize);
    }

    /**
     * Variant for badges whose storage slot differs from their index in the region.
     */
    private static RegistrySupplier<Item> badge(String id, BadgeRegion region, int indexInRegion, int storageIndex, int regionSize) {
        // The factory runs when the deferred register is processed, not at this call. Every badge
        // stacks to one and carries its region, region index, storage slot and region size.
        RegistrySupplier<Item> reg = ITEMS.register(id,
            () -> new BadgeItem(new Item.Properties().stacksTo(1),
                region, indexInRegion, storageIndex, regionSize));
        // Appending here fixes the order of orderedBadges: Kanto through Paldea, 68 entries,
        // including both pairs of Unova badges that share a region index.
        ORDERED_BADGES.add(reg);
        return reg;
    }

    /** Returns all registered badges in registration order (Kanto → Paldea). */
    public static List<Item> orderedBadges() {
        // Resolves each supplier with get() into a fresh list presized to the supplier count, so
        // it belongs after registration. Each call builds a new snapshot, and the unmodifiable
        // wrapper keeps callers from changing it.
        List<Item> out = new ArrayList<>(ORDERED_BADGES.size());
        for (RegistrySupplier<Item> reg : ORDERED_BADGES) out.add(reg.get());
        return Collections.unmodifiableList(out);
    }

    /**
     * Calling this static method first triggers ModItems' static initialization if it has not run
     * yet, so every badge and the badge box are already queued when ITEMS.register() submits them.
     */
    public static void register() {
        ITEMS.register();
    }

    // Kanto Gym Badges (1–8)
    public static final RegistrySupplier<Item> BOULDER_KANTO_BADGE = badge("boulder_kanto_badge", BadgeRegion.KANTO, 1, 8);
    public static final RegistrySupplier<Item> CASCADE_KANTO_BADGE = badge("cascade_kanto_badge", BadgeRegion.KANTO, 2, 8);
    public static final RegistrySupplier<Item> THUNDER_KANTO_BADGE = badge("thunder_kanto_badge", BadgeRegion.KANTO, 3, 8);
    public static final RegistrySupplier<Item> RAINBOW_KANTO_BADGE = badge("rainbow_kanto_badge", BadgeRegion.KANTO, 4, 8);
    public static final RegistrySupplier<Item> SOUL_KANTO_BADGE = badge("soul_kanto_badge", BadgeRegion.KANTO, 5, 8);
    public static final RegistrySupplier<Item> MARSH_KANTO_BADGE = badge("marsh_kanto_badge", BadgeRegion.KANTO, 6, 8);
    public static final RegistrySupplier<Item> VOLCANO_KANTO_BADGE = badge("volcano_kanto_badge", BadgeRegion.KANTO, 7, 8);
    public static final RegistrySupplier<Item> EARTH_KANTO_BADGE = badge("earth_kanto_badge", BadgeRegion.KANTO, 8, 8);

    // Johto Gym Badges (1–8)
    public static final RegistrySupplier<Item> ZEPHYR_JOHTO_BADGE = badge("zephyr_johto_badge", BadgeRegion.JOHTO, 1, 8);
    public static final RegistrySupplier<Item> HIVE_JOHTO_BADGE = badge("hive_johto_badge", BadgeRegion.JOHTO, 2, 8);
    public static final RegistrySupplier<Item> PLAIN_JOHTO_BADGE = badge("plain_johto_badge", BadgeRegion.JOHTO, 3, 8);
    public static final RegistrySupplier<Item> FOG_JOHTO_BADGE = badge("fog_johto_badge", BadgeRegion.JOHTO, 4, 8);
    public static final RegistrySupplier<Item> STORM_JOHTO_BADGE = badge("storm_johto_badge", BadgeRegion.JOHTO, 5, 8);
    public static final RegistrySupplier<Item> MINERAL_JOHTO_BADGE = badge("mineral_johto_badge", BadgeRegion.JOHTO, 6, 8);
    public static final RegistrySupplier<Item> GLACIER_JOHTO_BADGE = badge("glacier_johto_badge", BadgeRegion.JOHTO, 7, 8);
    public static final RegistrySupplier<Item> RISING_JOHTO_BADGE = badge("rising_johto_badge", BadgeRegion.JOHTO, 8, 8);

    // Hoenn Gym Badges (1–8)
    public static final RegistrySupplier<Item> STONE_HOENN_BADGE = badge("stone_hoenn_badge", BadgeRegion.HOENN, 1, 8);
    public static final RegistrySupplier<Item> KNUCKLE_HOENN_BADGE = badge("knuckle_hoenn_badge", BadgeRegion.HOENN, 2, 8);
    public static final RegistrySupplier<Item> DYNAMO_HOENN_BADGE = badge("dynamo_hoenn_badge", BadgeRegion.HOENN, 3, 8);
    public static final RegistrySupplier<Item> HEAT_HOENN_BADGE = badge("heat_hoenn_badge", BadgeRegion.HOENN, 4, 8);
    public static final RegistrySupplier<Item> BALANCE_HOENN_BADGE = badge("balance_hoenn_badge", BadgeRegion.HOENN, 5, 8);
    public static final RegistrySupplier<Item> FEATHER_HOENN_BADGE = badge("feather_hoenn_badge", BadgeRegion.HOENN, 6, 8);
    public static final RegistrySupplier<Item> MIND_HOENN_BADGE = badge("mind_hoenn_badge", BadgeRegion.HOENN, 7, 8);
    public static final RegistrySupplier<Item> RAIN_HOENN_BADGE = badge("rain_hoenn_badge", BadgeRegion.HOENN, 8, 8);

    // Sinnoh Gym Badges (1–8)
    public static final RegistrySupplier<Item> COAL_SINNOH_BADGE = badge("coal_sinnoh_badge", BadgeRegion.SINNOH, 1, 8);
    public static final RegistrySupplier<Item> FOREST_SINNOH_BADGE = badge("forest_sinnoh_badge", BadgeRegion.SINNOH, 2, 8);
    public static final RegistrySupplier<Item> COBBLE_SINNOH_BADGE = badge("cobble_sinnoh_badge", BadgeRegion.SINNOH, 3, 8);
    public static final RegistrySupplier<Item> FEN_SINNOH_BADGE = badge("fen_sinnoh_badge", BadgeRegion.SINNOH, 4, 8);
    public static final RegistrySupplier<Item> RELIC_SINNOH_BADGE = badge("relic_sinnoh_badge", BadgeRegion.SINNOH, 5, 8);
    public static final RegistrySupplier<Item> MINE_SINNOH_BADGE = badge("mine_sinnoh_badge", BadgeRegion.SINNOH, 6, 8);
    public static final RegistrySupplier<Item> ICICLE_SINNOH_BADGE = badge("icicle_sinnoh_badge", BadgeRegion.SINNOH, 7, 8);
    public static final RegistrySupplier<Item> BEACON_SINNOH_BADGE = badge("beacon_sinnoh_badge", BadgeRegion.SINNOH, 8, 8);

    // Unova Gym Badges (1–8).
    // Basic, Toxic, Legend and Wave have a storage slot that differs from their region index;
    // Trio shares index 1 with Basic and Freeze shares index 7 with Legend.
    public static final RegistrySupplier<Item> TRIO_UNOVA_BADGE = badge("trio_unova_badge", BadgeRegion.UNOVA, 1, 8);
    /**
     * Basic shares region index 1 with Trio but takes storage slot 2. With these overrides, Unova
     * storage slots run 1 to 10 with each used once: Trio 1, Basic 2, Insect 3, Bolt 4, Quake 5,
     * Jet 6, Freeze 7, Legend 8, Toxic 9, Wave 10.
     */
    public static final RegistrySupplier<Item> BASIC_UNOVA_BADGE = badge("basic_unova_badge", BadgeRegion.UNOVA, 1, 2, 8);
    public static final RegistrySupplier<Item> TOXIC_UNOVA_BADGE = badge("toxic_unova_badge", BadgeRegion.UNOVA, 2, 9, 8);
    public static final RegistrySupplier<Item> INSECT_UNOVA_BADGE = badge("insect_unova_badge", BadgeRegion.UNOVA, 3, 8);
    public static final RegistrySupplier<Item> BOLT_UNOVA_BADGE = badge("bolt_unova_badge", BadgeRegion.UNOVA, 4, 8);
    public static final RegistrySupplier<Item> QUAKE_UNOVA_BADGE = badge("quake_unova_badge", BadgeRegion.UNOVA, 5, 8);
    public static final RegistrySupplier<Item> JET_UNOVA_BADGE = badge("jet_unova_badge", BadgeRegion.UNOVA, 6, 8);
    public static final RegistrySupplier<Item> FREEZE_UNOVA_BADGE = badge("freeze_unova_badge", BadgeRegion.UNOVA, 7, 8);
    /**
     * Legend shares region index 7 with Freeze, and storage slot 8 keeps it apart from Freeze's
     * slot 7.
     */
    public static final RegistrySupplier<Item> LEGEND_UNOVA_BADGE = badge("legend_unova_badge", BadgeRegion.UNOVA, 7, 8, 8);
    /**
     * Wave keeps region index 8 but moves to storage slot 10, past the regionSize of 8 that every
     * Unova badge passes.
     */
    public static final RegistrySupplier<Item> WAVE_UNOVA_BADGE = badge("wave_unova_badge", BadgeRegion.UNOVA, 8, 10, 8);

    // Kalos Gym Badges (1–8)
    public static final RegistrySupplier<Item> BUG_KALOS_BADGE = badge("bug_kalos_badge", BadgeRegion.KALOS, 1, 8);
    public static final RegistrySupplier<Item> CLIFF_KALOS_BADGE = badge("cliff_kalos_badge", BadgeRegion.KALOS, 2, 8);
    public static final RegistrySupplier<Item> RUMBLE_KALOS_BADGE = badge("rumble_kalos_badge", BadgeRegion.KALOS, 3, 8);
    public static final RegistrySupplier<Item> PLANT_KALOS_BADGE = badge("plant_kalos_badge", BadgeRegion.KALOS, 4, 8);
    public static final RegistrySupplier<Item> VOLTAGE_KALOS_BADGE = badge("voltage_kalos_badge", BadgeRegion.KALOS, 5, 8);
    public static final RegistrySupplier<Item> FAIRY_KALOS_BADGE = badge("fairy_kalos_badge", BadgeRegion.KALOS, 6, 8);
    public static final RegistrySupplier<Item> PSYCHIC_KALOS_BADGE = badge("psychic_kalos_badge", BadgeRegion.KALOS, 7, 8);
    public static final RegistrySupplier<Item> ICEBERG_KALOS_BADGE = badge("iceberg_kalos_badge", BadgeRegion.KALOS, 8, 8);

    // Galar Gym Badges (1–10)
    public static final RegistrySupplier<Item> GRASS_GALAR_BADGE = badge("grass_galar_badge", BadgeRegion.GALAR, 1, 10);
    /**
     * Galar passes regionSize 10 and has ten distinct region indices, so its region list has ten
     * entries; Unova also registers ten badges, but its fixed list has eight.
     */
    public static final RegistrySupplier<Item> WATER_GALAR_BADGE = badge("water_galar_badge", BadgeRegion.GALAR, 2, 10);
    public static final RegistrySupplier<Item> FIRE_GALAR_BADGE = badge("fire_galar_badge", BadgeRegion.GALAR, 3, 10);
    public static final RegistrySupplier<Item> FIGHTING_GALAR_BADGE = badge("fighting_galar_badge", BadgeRegion.GALAR, 4, 10);
    public static final RegistrySupplier<Item> GHOST_GALAR_BADGE = badge("ghost_galar_badge", BadgeRegion.GALAR, 5, 10);
    public static final RegistrySupplier<Item> FAIRY_GALAR_BADGE = badge("fairy_galar_badge", BadgeRegion.GALAR, 6, 10);
    public static final RegistrySupplier<Item> ROCK_GALAR_BADGE = badge("rock_galar_badge", BadgeRegion.GALAR, 7, 10);
    public static final RegistrySupplier<Item> ICE_GALAR_BADGE = badge("ice_galar_badge", BadgeRegion.GALAR, 8, 10);
    public static final RegistrySupplier<Item> DRAGON_GALAR_BADGE = badge("dragon_galar_badge", BadgeRegion.GALAR, 9, 10);
    public static final RegistrySupplier<Item> DARK_GALAR_BADGE = badge("dark_galar_badge", BadgeRegion.GALAR, 10, 10);

    // Paldea Gym Badges (1–8)
    public static final RegistrySupplier<Item> BUG_PALDEA_BADGE = badge("bug_paldea_badge", BadgeRegion.PALDEA, 1, 8);
    public static final RegistrySupplier<Item> GRASS_PALDEA_BADGE = badge("grass_paldea_badge", BadgeRegion.PALDEA, 2, 8);
    public static final RegistrySupplier<Item> ELECTRIC_PALDEA_BADGE = badge("electric_paldea_badge", BadgeRegion.PALDEA, 3, 8);
    public static final RegistrySupplier<Item> WATER_PALDEA_BADGE = badge("water_paldea_badge", BadgeRegion.PALDEA, 4, 8);
    public static final RegistrySupplier<Item> NORMAL_PALDEA_BADGE = badge("normal_paldea_badge", BadgeRegion.PALDEA, 5, 8);
    public static final RegistrySupplier<Item> GHOST_PALDEA_BADGE = badge("ghost_paldea_badge", BadgeRegion.PALDEA, 6, 8);
    public static final RegistrySupplier<Item> PSYCHIC_PALDEA_BADGE = badge("psychic_paldea_badge", BadgeRegion.PALDEA, 7, 8);
    public static final RegistrySupplier<Item> ICE_PALDEA_BADGE = badge("ice_paldea_badge", BadgeRegion.PALDEA, 8, 8);

    // Utility
    public static final RegistrySupplier<Item> BADGE_BOX = ITEMS.register("badge_box",
        () -> new BadgeBoxItem(new Item.Properties().stacksTo(1)));

    /**
     * Returns badges belonging to the given region, ordered by their index in the region.
     * Excludes utility items like the badge box.
     *
     * <p>For {@link BadgeRegion#UNOVA} a fixed list of eight badges is returned instead;
     * Trio and Freeze are not part of it.
     */
    public static List<Item> orderedBadgesForRegion(BadgeRegion region) {
        // The generic path below would give Unova ten badges, with ties at region indices 1 and 7.
        // In this list a badge's position is its box cell, so Basic is cell 0 and Wave is cell 7.
        if (region == BadgeRegion.UNOVA) {
            return List.of(
                BASIC_UNOVA_BADGE.get(), TOXIC_UNOVA_BADGE.get(),
                INSECT_UNOVA_BADGE.get(), BOLT_UNOVA_BADGE.get(),
                QUAKE_UNOVA_BADGE.get(), JET_UNOVA_BADGE.get(),
                LEGEND_UNOVA_BADGE.get(), WAVE_UNOVA_BADGE.get()
            );
        }
        List<Item> out = new ArrayList<>();
        for (RegistrySupplier<Item> reg : ORDERED_BADGES) {
            Item item = reg.get();
            // Only BadgeItem carries a region. The badge box is registered directly on ITEMS
            // rather than through badge, so it never appears in ORDERED_BADGES or here.
            if (item instanceof BadgeItem b && b.region() == region) {
                out.add(item);
            }
        }
        // Sorts by the 1-based region index. ArrayList sorting is stable, so equal indices would
        // keep registration order. For Hoenn the result runs from Stone (1) to Rain (8).
        out.sort((a, b) -> Integer.compare(
            ((BadgeItem) a).indexInRegion(),
            ((BadgeItem) b).indexInRegion()));
        return Collections.unmodifiableList(out);
    }

    /**
     * Returns the badges that may be placed into a given (region, slotIndex) cell of the
     * Badge Box. Most cells hold a single badge. Two dual-slot exceptions exist:
     *
     * <ul>
     *   <li>UNOVA slot 0: Basic or Trio.</li>
     *   <li>UNOVA slot 6: Legend or Freeze.</li>
     * </ul>
     *
     * Returns an empty list for slots outside the region's badge range.
     */
    public static List<Item> compatibleBadgesForRegionSlot(BadgeRegion region, int slotIndex) {
        // Cells are 0-based while region indices start at 1, so cell k shows the badge with index
        // k+1. For Galar, cell 9 is Dark and cell 10 yields an empty list.
        List<Item> ordered = orderedBadgesForRegion(region);
        // A negative or too-large cell yields an empty list instead of an exception; for Unova the
        // fixed list limits cells to 0 through 7.
        if (slotIndex < 0 || slotIndex >= ordered.size()) return List.of();
        Item displayed = ordered.get(slotIndex);
        // Outside Unova, each cell accepts exactly the badge it shows.
        if (region != BadgeRegion.UNOVA) return List.of(displayed);

        // In the two shared Unova cells, the badge shown from the fixed list comes first, followed
        // by the badge that shares its region index. Cell 6, for example, pairs Legend and Freeze,
        // both at index 7.
        return switch (slotIndex) {
            case 0 -> List.of(BASIC_UNOVA_BADGE.get(), TRIO_UNOVA_BADGE.get());
            case 6 -> List.of(LEGEND_UNOVA_BADGE.get(), FREEZE_UNOVA_BADGE.get());
            // All other Unova slots: only the displayed badge is allowed.
            default -> List.of(displayed);
        };
    }
}
