/*
 * Declares a deferred creative-mode-tab register under the pokebadges namespace. The class cannot
 * be instantiated.
 */
package net.alrinix.pokebadges.neoforge;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItemGroupsNeoForge {
    private static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "pokebadges");

    private ModItemGroupsNeoForge() {}
}
