// Stand-in for Architectury's Platform: a mod is loaded when a META-INF/neoforge.mods.toml on the class
// path declares its id under [[mods]].
package dev.architectury.platform;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Platform {
    /**
     * A single-quoted modId is valid TOML but is not found here, though the loader reads it.
     */
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"");
    private static Set<String> modIds;

    private Platform() {}

    public static boolean isModLoaded(String id) {
        return getModIds().contains(id);
    }

    public static synchronized Set<String> getModIds() {
        if (modIds != null) return modIds;
        Set<String> ids = new LinkedHashSet<>();
        try {
            for (URL url : Collections.list(Platform.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                String section = "";
                for (String line : new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                    if (line.trim().startsWith("[")) section = line.trim();
                    Matcher m = MOD_ID.matcher(line);
                    if (section.equals("[[mods]]") && m.find()) ids.add(m.group(1));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        modIds = ids;
        return ids;
    }
}
