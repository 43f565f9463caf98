/*
 * Holds fixed pixel coordinates for the badge box screen: two badge-slot grids, three navigation
 * button rectangles and one 24×24 logo rectangle per region. Rect.contains does hit testing with
 * the left and top edges inclusive and the right and bottom edges exclusive.
 */
package net.alrinix.pokebadges.client;

import java.util.EnumMap;
import java.util.Map;

import net.alrinix.pokebadges.BadgeRegion;

public final class BadgeBoxLayout {
    private BadgeBoxLayout(){}

    public record Rect(int x,int y,int w,int h) {
        /**
         * For BTN_HOME (115,74,16,12), x from 115 to 130 and y from 74 to 85 hit, while x 131
         * misses, so it never overlaps BTN_LEFT at 133.
         */
        public boolean contains(int mx,int my){ return mx>=x && mx<x+w && my>=y && my<y+h; }
    }

    // region grid - 8/10 slots (x,y pairs)
    public static final int[] REGION_BADGE_SLOTS_8 = {
        30,22, 63,22, 96,22,129,22,
        30,47, 63,47, 96,47,129,47
    };

    /**
     * Flat array of x,y pairs in which slot i sits at indices 2i and 2i+1. This gives two rows of
     * five at 27-pixel steps; for example, slot 5 is (27,47).
     */
    public static final int[] REGION_BADGE_SLOTS_10 = {
        27,22, 54,22, 81,22,108,22, 135,22,
        27,47, 54,47, 81,47,108,47, 135,47
    };

    // navigation buttons
    public static final Rect BTN_HOME  = new Rect(115,74,16,12);
    public static final Rect BTN_LEFT  = new Rect(133,74,16,12);
    public static final Rect BTN_RIGHT = new Rect(151,74,16,12);

    // main logos from region
    public static final Map<BadgeRegion, Rect> MAIN_REGION_BUTTONS =
        new EnumMap<>(BadgeRegion.class);

    static {
        // 4×2 grid (24×24)
        MAIN_REGION_BUTTONS.put(BadgeRegion.KANTO,   new Rect(25, 18, 24, 24)); // row 1, col 1
        MAIN_REGION_BUTTONS.put(BadgeRegion.JOHTO,   new Rect(60, 18, 24, 24)); // row 1, col 2
        MAIN_REGION_BUTTONS.put(BadgeRegion.HOENN,   new Rect(95, 18, 24, 24)); // row 1, col 3
        MAIN_REGION_BUTTONS.put(BadgeRegion.SINNOH,  new Rect(128,18, 24, 24)); // row 1, col 4

        MAIN_REGION_BUTTONS.put(BadgeRegion.UNOVA,   new Rect(25, 45, 24, 24)); // row 2, col 1
        MAIN_REGION_BUTTONS.put(BadgeRegion.KALOS,   new Rect(60, 45, 24, 24)); // row 2, col 2
        MAIN_REGION_BUTTONS.put(BadgeRegion.GALAR,   new Rect(95, 45, 24, 24)); // row 2, col 3
        MAIN_REGION_BUTTONS.put(BadgeRegion.PALDEA,  new Rect(128,45, 24, 24)); // row 2, col 4
    }
}
