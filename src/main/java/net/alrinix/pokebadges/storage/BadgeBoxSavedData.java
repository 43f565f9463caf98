/*
 * Persists which badges each player owns in each region, together with deposit timestamps, in one
 * SavedData instance held in the overworld's data storage. Callers reach it through get, which on
 * its first completed run also merges any copies found in other dimensions' storage, keeping the
 * earliest positive timestamp for each badge. PlayerBadgeBox holds the per-region maps from index
 * to timestamp and serializes them as lists of {i, t} compounds under each region id. Callers
 * mutate boxes directly and must call markDirtyNow so the change is saved.
 */
package net.alrinix.pokebadges.storage;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.alrinix.pokebadges.BadgeRegion;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Server-side persistence for the Badge Box.
 *
 * We store ownership per player + region + badge index, with a deposit timestamp.
 */
public final class BadgeBoxSavedData extends SavedData {
    public static final String NAME = "pokebadges_badgebox";
    private static final String TAG_PLAYERS = "players";
    private static final String TAG_MIGRATION_DONE = "legacy_dimension_migration_done";

    private final Map<UUID, PlayerBadgeBox> players = new HashMap<>();
    /**
     * Read from disk, and once true, get skips the cross-dimension merge entirely.
     */
    private boolean legacyDimensionMigrationDone = false;

    /**
     * Any level resolves to the same overworld-held instance.
     */
    public static BadgeBoxSavedData get(ServerLevel level) {
        return get(level.getServer());
    }

    public static BadgeBoxSavedData get(MinecraftServer server) {
        // Throws NullPointerException with this message when the server has no overworld yet.
        ServerLevel overworld = Objects.requireNonNull(server.overworld(), "Missing overworld level");
        BadgeBoxSavedData data = fromStorage(overworld);
        // Called on every get, but returns at once after the first run has set the flag.
        data.migrateLegacyDimensionData(server);
        return data;
    }

    private static BadgeBoxSavedData fromStorage(ServerLevel level) {
        // Loads the file named NAME from this level's own storage, or creates an empty instance.
        // Because storage is per level, other dimensions can hold separate legacy copies.
        return level.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(BadgeBoxSavedData::new, BadgeBoxSavedData::load, DataFixTypes.LEVEL),
                NAME
        );
    }

    public PlayerBadgeBox getPlayer(UUID playerId) {
        // Creates an empty box on first access without marking dirty, so it is written only when
        // some other change triggers a save.
        return this.players.computeIfAbsent(playerId, (id) -> new PlayerBadgeBox());
    }

    public static BadgeBoxSavedData load(CompoundTag tag, HolderLookup.Provider lookup) {
        BadgeBoxSavedData data = new BadgeBoxSavedData();

        // Yields an empty list when the key is missing or holds another type, so an absent tag
        // loads as no players.
        ListTag list = tag.getList(TAG_PLAYERS, Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag player = list.getCompound(i);
            UUID id = player.getUUID("id");
            CompoundTag owned = player.getCompound("box");
            PlayerBadgeBox box = PlayerBadgeBox.load(owned);
            // A duplicated player id keeps the later entry.
            data.players.put(id, box);
        }

        // A missing key reads as false, so data saved without the flag goes through the migration
        // once.
        data.legacyDimensionMigrationDone = tag.getBoolean(TAG_MIGRATION_DONE);
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider lookup) {
        ListTag list = new ListTag();

        for (Map.Entry<UUID, PlayerBadgeBox> e : players.entrySet()) {
            CompoundTag player = new CompoundTag();
            player.putUUID("id", e.getKey());
            player.put("box", e.getValue().save());
            list.add(player);
        }

        tag.put(TAG_PLAYERS, list);
        tag.putBoolean(TAG_MIGRATION_DONE, legacyDimensionMigrationDone);
        return tag;
    }

    public void markDirtyNow() {
        setDirty();
    }

    private void migrateLegacyDimensionData(MinecraftServer server) {
        if (this.legacyDimensionMigrationDone) {
            return;
        }

        boolean changed = false;
        ServerLevel overworld = Objects.requireNonNull(server.overworld(), "Missing overworld level");

        for (ServerLevel level : server.getAllLevels()) {
            // The overworld holds this instance itself, so merging it would be a self-merge.
            if (level == overworld) {
                continue;
            }
            // Creates an empty instance in that level's storage when no file exists, and an empty
            // instance merges nothing.
            BadgeBoxSavedData legacyData = fromStorage(level);
            if (legacyData == this) {
                continue;
            }
            changed |= this.mergeFrom(legacyData);
        }

        this.legacyDimensionMigrationDone = true;
        // If there are no players and nothing merged, the flag is not marked dirty here, so it is
        // written only when something else dirties the data.
        if (changed || !this.players.isEmpty()) {
            setDirty();
        }
    }

    /**
     * Copies the other instance's players into this one and leaves the other instance unmodified.
     */
    private boolean mergeFrom(BadgeBoxSavedData other) {
        boolean changed = false;
        for (Map.Entry<UUID, PlayerBadgeBox> e : other.players.entrySet()) {
            PlayerBadgeBox target = this.players.computeIfAbsent(e.getKey(), ignored -> new PlayerBadgeBox());
            changed |= target.mergeFrom(e.getValue());
        }
        return changed;
    }

    public static final class PlayerBadgeBox {
        // For each region: badge index -> deposit timestamp of owned badges.
        private final EnumMap<BadgeRegion, Map<Integer, Long>> owned = new EnumMap<>(BadgeRegion.class);

        public boolean has(BadgeRegion region, int index) {
            // The shared immutable empty map lets reads avoid creating region maps.
            Map<Integer, Long> timestamps = owned.getOrDefault(region, Map.of());
            return timestamps.containsKey(index);
        }

        public long getTimestamp(BadgeRegion region, int index) {
            Map<Integer, Long> timestamps = owned.getOrDefault(region, Map.of());
            // An unowned index reads as 0, the same value as a stored 0.
            return timestamps.getOrDefault(index, 0L);
        }

        public void set(BadgeRegion region, int index, long epochMillis) {
            // Overwrites any existing timestamp, unlike setIfAbsent.
            owned.computeIfAbsent(region, r -> new HashMap<>()).put(index, epochMillis);
        }

        public boolean setIfAbsent(BadgeRegion region, int index, long epochMillis) {
            Map<Integer, Long> timestamps = owned.computeIfAbsent(region, r -> new HashMap<>());
            if (timestamps.containsKey(index)) {
                return false;
            }
            timestamps.put(index, epochMillis);
            return true;
        }

        public void clear(BadgeRegion region, int index) {
            Map<Integer, Long> timestamps = owned.get(region);
            // An emptied region map stays in place, and save skips empty maps.
            if (timestamps != null) timestamps.remove(index);
        }

        public void clearRegion(BadgeRegion region) {
            owned.remove(region);
        }

        public void clearAll() {
            owned.clear();
        }

        public CompoundTag save() {
            CompoundTag tag = new CompoundTag();

            // Walks regions in enum declaration order, keyed by region.id(), so an id must be
            // unique to avoid overwriting another region.
            for (BadgeRegion region : BadgeRegion.values()) {
                Map<Integer, Long> timestamps = owned.get(region);
                if (timestamps == null || timestamps.isEmpty()) continue;

                ListTag ids = new ListTag();
                for (Map.Entry<Integer, Long> entry : timestamps.entrySet()) {
                    CompoundTag item = new CompoundTag();
                    item.putInt("i", entry.getKey());
                    item.putLong("t", entry.getValue());
                    ids.add(item);
                }
                tag.put(region.id(), ids);
            }

            return tag;
        }

        public boolean mergeFrom(PlayerBadgeBox other) {
            boolean changed = false;
            for (Map.Entry<BadgeRegion, Map<Integer, Long>> regionEntry : other.owned.entrySet()) {
                // Creates the region map even when the incoming map is empty, without counting
                // that as a change.
                Map<Integer, Long> target = owned.computeIfAbsent(regionEntry.getKey(), ignored -> new HashMap<>());
                for (Map.Entry<Integer, Long> badgeEntry : regionEntry.getValue().entrySet()) {
                    Integer index = badgeEntry.getKey();
                    long incoming = badgeEntry.getValue();
                    Long current = target.get(index);
                    if (current == null) {
                        target.put(index, incoming);
                        changed = true;
                        continue;
                    }
                    long merged = chooseTimestamp(current, incoming);
                    // Counts a change only when chooseTimestamp picked a different value from the
                    // one stored here.
                    if (merged != current) {
                        target.put(index, merged);
                        changed = true;
                    }
                }
            }
            return changed;
        }

        public static PlayerBadgeBox load(CompoundTag tag) {
            PlayerBadgeBox box = new PlayerBadgeBox();
            for (BadgeRegion region : BadgeRegion.values()) {
                // Skips regions that are absent or not lists, and ignores tag keys that match no
                // region id.
                if (!tag.contains(region.id(), Tag.TAG_LIST)) continue;
                ListTag ids = tag.getList(region.id(), Tag.TAG_COMPOUND);
                Map<Integer, Long> timestamps = new HashMap<>();
                for (int i = 0; i < ids.size(); i++) {
                    CompoundTag item = ids.getCompound(i);
                    // Missing i or t keys read as 0.
                    timestamps.put(item.getInt("i"), item.getLong("t"));
                }
                box.owned.put(region, timestamps);
            }
            return box;
        }

        /**
         * A non-positive value means unknown, so the other side wins. Examples: (0, 1500) gives
         * 1500, and (1000, 900) gives 900, the earlier deposit.
         */
        private static long chooseTimestamp(long current, long incoming) {
            if (current <= 0L) return incoming;
            if (incoming <= 0L) return current;
            return Math.min(current, incoming);
        }

    }
}
