// Stand-in for Minecraft's Language: en_us strings of every loaded mod, from assets/<modid>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import dev.architectury.platform.Platform;

public final class Language {
    private static Language instance;
    /**
     * Only these two vanilla strings are known. The game loads all of its own en_us strings, so
     * any other vanilla key comes back as the key itself here.
     */
    private final Map<String, String> strings = new HashMap<>(Map.of(
            "container.inventory", "Inventory",
            "item.minecraft.air", "Air"));

    private Language() {
        for (String modId : Platform.getModIds()) {
            URL url = Language.class.getClassLoader().getResource("assets/" + modId + "/lang/en_us.json");
            if (url == null) continue;
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                        .forEach(e -> strings.put(e.getKey(), e.getValue().getAsString()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    /** The key itself stands in for a missing string, as in the game. */
    public String getOrDefault(String key) {
        return strings.getOrDefault(key, key);
    }
}
