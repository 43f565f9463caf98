/*
 * Registers one creative tab in the pokebadges namespace, placed in the top row at column 0, with
 * the badge box as its icon. The tab lists the badge box first, then every badge in the order
 * ModItems.orderedBadges gives. Nothing is registered until register() runs.
 */
package net.alrinix.pokebadges;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ModCreativeTabs {
    private ModCreativeTabs() {}

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create("pokebadges", Registries.CREATIVE_MODE_TAB);

    /**
     * The supplier runs only when the entry is created, and displayItems reads the item suppliers
     * each time the tab contents are built, so the items must be registered by then.
     */
    public static final RegistrySupplier<CreativeModeTab> MAIN = TABS.register("main", () ->
            CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0)
                    .title(Component.translatable("creativetab.pokebadges.main"))
                    .icon(() -> new ItemStack(ModItems.BADGE_BOX.get()))
                    .displayItems((params, output) -> {
                        // La BadgeBox (item principal)
                        output.accept(ModItems.BADGE_BOX.get());

                        // Todas las badges, en orden.
                        for (Item it : ModItems.orderedBadges()) {
                            output.accept(it);
                        }
                    })
                    .build()
    );

    public static void register() {
        TABS.register();
    }
}
