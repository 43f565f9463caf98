/*
 * Immutable value pairing a badge's region with its gym leader and gym type key strings; of only
 * calls the constructor.
 */
package net.alrinix.pokebadges.badges;

import net.alrinix.pokebadges.BadgeRegion;

public record BadgeMeta(BadgeRegion region, String gymLeaderKey, String gymTypeKey) {
    public static BadgeMeta of(BadgeRegion region, String gymLeaderKey, String gymTypeKey) {
        return new BadgeMeta(region, gymLeaderKey, gymTypeKey);
    }
}
