/*
 * Queues five sound events with the SOUNDS deferred register, and register() submits them. Each
 * constant is created during static initialization through sound, so calling register() first
 * initializes the class and queues all five.
 */
package net.alrinix.pokebadges;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * Custom SoundEvents, each registered under {@code pokebadges:<id>}.
 */
public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
        DeferredRegister.create(PokeBadges.MOD_ID, Registries.SOUND_EVENT);

    private ModSounds() {}

    private static RegistrySupplier<SoundEvent> sound(String id) {
        ResourceLocation rl = ResourceLocation.fromNamespaceAndPath(PokeBadges.MOD_ID, id);
        // The location is built once outside the lambda and captured by it. The event is created
        // with variable range, so no fixed hearing distance is given.
        return SOUNDS.register(id, () -> SoundEvent.createVariableRangeEvent(rl));
    }

    public static final RegistrySupplier<SoundEvent> CLICK = sound("click");
    public static final RegistrySupplier<SoundEvent> BADGEBOX_OPEN = sound("badgebox_open");
    public static final RegistrySupplier<SoundEvent> BADGEBOX_CLOSE = sound("badgebox_close");
    public static final RegistrySupplier<SoundEvent> BADGE_IN = sound("badge_in");
    public static final RegistrySupplier<SoundEvent> BADGE_OUT = sound("badge_out");

    public static void register() { SOUNDS.register(); }
}
