// Stand-in for Minecraft's Options: the client settings this project reads, and the keys.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    public String languageCode = "en_us";
    public boolean advancedItemTooltips;
    /**
     * This is a growable list here. Minecraft holds a KeyMapping array.
     */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
}
