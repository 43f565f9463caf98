/*
 * Holds the client's single option, whether badge discovery popups show, and keeps it as key=value
 * lines in a config file. load must run first: it records the file path, parses the file into a
 * map and reads the option, falling back to true for a missing, unreadable or unrecognised value.
 * When the file is absent or can't be read, load writes it out with the current value. The setter
 * updates the option, clears queued toasts when disabling, and saves through the path load
 * recorded.
 */
package net.alrinix.pokebadges.client;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import net.alrinix.pokebadges.PokeBadges;

public final class PokeBadgesClientConfig {

    public static final String FILE_NAME = "pokebadges-client.cfg";

    /**
     * Volatile so a write from one thread is visible to readers on another; stays true until load
     * reads a value.
     */
    private static volatile boolean badgeDiscoveryPopups = true;
    private static volatile Path configPath;

    private PokeBadgesClientConfig() {
    }

    public static void load(Path configDir) {
        Objects.requireNonNull(configDir, "configDir");

        Path path = configDir.resolve(FILE_NAME);
        // Recorded before any reading so the public save() can reuse it later, even if reading
        // then fails.
        configPath = path;

        boolean shouldWrite = false;
        Map<String, String> values = new HashMap<>();

        if (Files.exists(path)) {
            try {
                for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
                    String trimmed = line.trim();
                    if (trimmed.isEmpty() || trimmed.startsWith("//")) {
                        continue;
                    }
                    int equals = trimmed.indexOf('=');
                    // Skips lines with no key or no value: "=x" gives equals 0, and "flag=" gives
                    // equals 4 with length 5, so both are ignored.
                    if (equals <= 0 || equals >= trimmed.length() - 1) {
                        continue;
                    }
                    String key = trimmed.substring(0, equals).trim();
                    String value = trimmed.substring(equals + 1).trim();
                    if (!key.isEmpty()) {
                        // A repeated key keeps the value from its last line.
                        values.put(key, value);
                    }
                }
            } catch (IOException e) {
                PokeBadges.LOGGER.warn("Failed to read client config {}, using defaults.", path, e);
                // An existing file that can't be read is rewritten holding the default value.
                shouldWrite = true;
            }
        } else {
            shouldWrite = true;
        }

        badgeDiscoveryPopups = getBoolean(values, "badge_discovery_popups", true);

        if (shouldWrite) {
            save(path);
        }
    }

    public static boolean badgeDiscoveryPopups() {
        return badgeDiscoveryPopups;
    }

    public static void setBadgeDiscoveryPopups(boolean enabled) {
        badgeDiscoveryPopups = enabled;
        // Disabling also drops queued popups, so none appear after the switch.
        if (!enabled) {
            BadgeDiscoveryToastManager.clear();
        }
        save();
    }

    public static void save() {
        // save() before load has nothing to write to, so it only logs.
        if (configPath == null) {
            PokeBadges.LOGGER.warn("Client config path not initialized; cannot save config.");
            return;
        }
        save(configPath);
    }

    private static void save(Path path) {
        try {
            Files.createDirectories(path.getParent());
            // Truncates an existing file so the whole file is rewritten; any other keys or
            // comments it held are lost.
            try (Writer writer = Files.newBufferedWriter(
                    path,
                    StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE,
                    StandardOpenOption.TRUNCATE_EXISTING,
                    StandardOpenOption.WRITE)) {
                writer.write("// PokeBadges client config\n");
                writer.write("// badge_discovery_popups: true or false\n");
                writer.write("// If true, shows the custom popup when a new badge is registered for the first time\n");
                writer.write("badge_discovery_popups=" + badgeDiscoveryPopups + "\n");
            }
        } catch (IOException e) {
            PokeBadges.LOGGER.warn("Failed to save client config {}.", path, e);
        }
    }

    private static boolean getBoolean(Map<String, String> values, String key, boolean fallback) {
        if (!values.containsKey(key)) {
            return fallback;
        }
        String value = values.get(key);
        if (value == null) {
            return fallback;
        }
        // Case-insensitive, so "TRUE" reads as true; anything else, such as "yes", keeps the
        // fallback.
        return switch (value.trim().toLowerCase(Locale.ROOT)) {
            case "true" -> true;
            case "false" -> false;
            default -> fallback;
        };
    }
}
