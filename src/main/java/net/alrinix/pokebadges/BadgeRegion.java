package net.alrinix.pokebadges;

import java.util.List;
import java.util.Locale;

import net.minecraft.network.chat.Component;

/**
 * Pokébadges — Regiones por generación.
 *
 * El "gen" indica la generación en la que aparece cada región.
 *
 * Orden UI: Kanto → Johto → Hoenn → Sinnoh → Unova → Kalos → Galar → Paldea.
 */
public enum BadgeRegion {

    // Gen 1
    KANTO("kanto", 1),

    // Gen 2
    JOHTO("johto", 2),

    // Gen 3
    HOENN("hoenn", 3),

    // Gen 4
    SINNOH("sinnoh", 4),

    // Gen 5
    UNOVA("unova", 5),

    // Gen 6
    KALOS("kalos", 6),

    // Gen 8
    GALAR("galar", 8),

    // Gen 9
    PALDEA("paldea", 9);

    private final String id;
    private final int gen;

    BadgeRegion(String id, int gen) {
        this.id = id;
        this.gen = gen;
    }

    public String id() {
        return id;
    }

    public Component displayName() {
        return Component.translatable("region.pokebadges." + id);
    }

    /**
     * Orden para la UI (tiles):
     * Kanto → Johto → Hoenn → Sinnoh → Unova → Kalos → Galar → Paldea
     */
    public static final List<BadgeRegion> UI_REGIONS = List.of(
            KANTO, JOHTO, HOENN, SINNOH, UNOVA, KALOS, GALAR, PALDEA
    );
    /**
     * Index UI [0..7]
     */
    public static int uiIndex(BadgeRegion r) {
        // Returns -1 for a region missing from UI_REGIONS.
        return UI_REGIONS.indexOf(r);
    }

    public static BadgeRegion uiFromIndex(int idx) {
        if (idx < 0 || idx >= UI_REGIONS.size()) return null;
        return UI_REGIONS.get(idx);
    }

    public static BadgeRegion nextUi(BadgeRegion current) {
        int i = uiIndex(current);
        // A region outside the UI list is treated as index 0, so next gives JOHTO and prev gives
        // PALDEA.
        if (i < 0) i = 0;
        i = (i + 1) % UI_REGIONS.size();
        return UI_REGIONS.get(i);
    }

    public static BadgeRegion prevUi(BadgeRegion current) {
        int i = uiIndex(current);
        if (i < 0) i = 0;
        // Adding the size before the modulo keeps the result non-negative, so 0 wraps to 7.
        i = (i - 1 + UI_REGIONS.size()) % UI_REGIONS.size();
        return UI_REGIONS.get(i);
    }

    /**
     * Alias de nextUi / prevUi: siguen el orden de la UI.
     */
    public static BadgeRegion next(BadgeRegion current) {
        return nextUi(current);
    }

    public static BadgeRegion prev(BadgeRegion current) {
        return prevUi(current);
    }

    public int gen() {
        return gen;
    }

    public static BadgeRegion byId(String id) {
        if (id == null) return null;
        // The lookup ignores case, and null or unknown ids give null.
        String x = id.toLowerCase(Locale.ROOT);

        for (BadgeRegion r : values()) {
            if (r.id.equals(x)) return r;
        }
        return null;
    }
}
