// Stand-in for Minecraft's BuiltInRegistries: the game-wide registries, looked up by key.
package net.minecraft.core.registries;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(ResourceLocation.withDefaultNamespace("air"));
    public static final Registry<MenuType<?>> MENU = new Registry<>(null);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(null);
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(null);

    private static final Map<ResourceKey<?>, Registry<?>> BY_KEY = Map.of(
            Registries.ITEM, ITEM, Registries.MENU, MENU,
            Registries.CREATIVE_MODE_TAB, CREATIVE_MODE_TAB, Registries.SOUND_EVENT, SOUND_EVENT);

    private BuiltInRegistries() {}

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> get(ResourceKey<? extends Registry<T>> key) {
        // A key other than these four gives null here. The game holds many more registries under
        // this lookup.
        return (Registry<T>) BY_KEY.get(key);
    }
}
