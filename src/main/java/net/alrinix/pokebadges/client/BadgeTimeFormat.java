package net.alrinix.pokebadges.client;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Locale;

import net.minecraft.client.Minecraft;

/**
 * Client-side time formatting for Badge Box timestamps (tooltips, labels).
 *
 * <p>We use Java's localized date/time formatter so that users see a familiar
 * date and time format for their system and Minecraft language settings.
 */
public final class BadgeTimeFormat {

    private BadgeTimeFormat() {}

    public static String formatEpochMillis(long epochMillis) {
        // Timestamps of 0 or less, including the "missing" default, show as "Unknown".
        if (epochMillis <= 0L) return "Unknown";

        // Try to respect in-game language (not just OS locale).
        // Minecraft's option is usually like: en_us, it_it, de_de ...
        Locale locale = Locale.getDefault();
        try {
            // A language code with an underscore becomes language plus an uppercased country, for
            // example "it_it" becomes it_IT. A code without an underscore keeps the JVM default
            // locale.
            String code = Minecraft.getInstance().options.languageCode; // e.g. "it_it"
            if (code != null && code.contains("_")) {
                String[] p = code.split("_", 2);
                locale = new Locale(p[0], p[1].toUpperCase());
            }
        } catch (Throwable ignored) {
            // If options not available (early loading), fall back to default locale.
        }

        // Times are shown in the system time zone, not the locale's.
        DateTimeFormatter fmt = DateTimeFormatter
                .ofLocalizedDateTime(FormatStyle.MEDIUM)
                .withLocale(locale)
                .withZone(ZoneId.systemDefault());

        return fmt.format(Instant.ofEpochMilli(epochMillis));
    }
}
