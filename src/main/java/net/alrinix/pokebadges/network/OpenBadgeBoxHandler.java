/*
 * Handles a player's request to open the badge box. The menu opens only if a badge box item is
 * found in either hand, in any inventory slot, or equipped through Curios or Accessories when
 * those mods are loaded. The mod checks work through reflection and treat any reflective failure
 * as not equipped. On success the handler opens an extended menu on the main page and writes that
 * same page into the opening buffer for the client.
 */
package net.alrinix.pokebadges.network;

import dev.architectury.platform.Platform;
import dev.architectury.registry.menu.MenuRegistry;

import java.util.Optional;

import net.alrinix.pokebadges.BadgeBoxMenuProvider;
import net.alrinix.pokebadges.BadgeBoxPage;
import net.alrinix.pokebadges.ModItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Shared OpenBadgeBox handler for Fabric and Forge platforms. */
public final class OpenBadgeBoxHandler {

    private OpenBadgeBoxHandler() {}

    public static void handle(ServerPlayer sp) {
        if (!playerHasBadgeBoxAnywhere(sp)) return;

        // Opens the main badge box page and sends that page to the client
        MenuRegistry.openExtendedMenu(sp,
                new BadgeBoxMenuProvider(BadgeBoxPage.main()),
                buf -> BadgeBoxPage.STREAM_CODEC.encode(buf, BadgeBoxPage.main())
        );
    }

    /**
     * Checks run in order and return true on the first match: hands, then inventory, then the
     * optional mods.
     */
    private static boolean playerHasBadgeBoxAnywhere(ServerPlayer sp) {
        Item badgeBox = ModItems.BADGE_BOX.get();

        // Hands
        if (sp.getItemInHand(InteractionHand.MAIN_HAND).is(badgeBox)) return true;
        if (sp.getItemInHand(InteractionHand.OFF_HAND).is(badgeBox)) return true;

        // Inventory
        Inventory inv = sp.getInventory();
        // Checks every slot index that the player's inventory container reports.
        for (int i = 0; i < inv.getContainerSize(); i++) {
            if (inv.getItem(i).is(badgeBox)) return true;
        }

        // Curios / Accessories (cross-loader optional check via presence + common API lookup)
        if (Platform.isModLoaded("curios")) {
            if (tryHasEquippedInCurios(sp, badgeBox)) return true;
        }
        if (Platform.isModLoaded("accessories")) {
            if (tryHasEquippedInAccessories(sp, badgeBox)) return true;
        }

        return false;
    }

    /**
     * Calls CuriosApi.getCuriosHelper().findFirstCurio(entity, item) by name. A present Optional
     * means the item is equipped. A null helper, a non-Optional result or any thrown error gives
     * false.
     */
    private static boolean tryHasEquippedInCurios(LivingEntity le, Item item) {
        try {
            Class<?> curiosApiCls = Class.forName("top.theillusivec4.curios.api.CuriosApi");
            var getCuriosHelper = curiosApiCls.getMethod("getCuriosHelper");
            Object helper = getCuriosHelper.invoke(null);
            if (helper == null) return false;

            var findFirstCurio = helper.getClass().getMethod("findFirstCurio", LivingEntity.class, Item.class);
            Object res = findFirstCurio.invoke(helper, le, item);
            if (!(res instanceof Optional<?> opt)) return false;
            return opt.isPresent();
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static boolean tryHasEquippedInAccessories(LivingEntity le, Item item) {
        try {
            Class<?> capCls = Class.forName("io.wispforest.accessories.api.AccessoriesCapability");
            var get = capCls.getMethod("get", LivingEntity.class);
            Object cap = get.invoke(null, le);
            if (cap == null) return false;

            // Preferred: isEquipped(Item)
            try {
                // If isEquipped exists but returns something other than a Boolean, control also
                // falls through to getFirstEquipped.
                var isEquipped = cap.getClass().getMethod("isEquipped", Item.class);
                Object res = isEquipped.invoke(cap, item);
                if (res instanceof Boolean equipped) return equipped;
            } catch (NoSuchMethodException ignored) {
                // fall through
            }

            // Fallback: getFirstEquipped(Item) returns Optional<X> / X with stack()
            var getFirstEquipped = cap.getClass().getMethod("getFirstEquipped", Item.class);
            // A missing getFirstEquipped method throws NoSuchMethodException, which the outer
            // catch turns into false.
            Object res = getFirstEquipped.invoke(cap, item);
            if (res == null) return false;
            if (res instanceof ItemStack st) return !st.isEmpty();
            // For an Optional result, empty gives false, an ItemStack value counts only if it is
            // non-empty, and any other value counts as equipped.
            if (res instanceof Optional<?> opt) {
                Object v = opt.orElse(null);
                if (v instanceof ItemStack equipped) return !equipped.isEmpty();
                return v != null;
            }

            // Fallback: Object with stack()
            try {
                // Any other non-null result is asked for stack(). A missing stack method, or a
                // stack() that returns something other than an ItemStack, ends in true below.
                var stackMethod = res.getClass().getMethod("stack");
                Object st = stackMethod.invoke(res);
                if (st instanceof ItemStack equipped) return !equipped.isEmpty();
            } catch (NoSuchMethodException ignored) {
                // Non-null result is still good enough.
            }
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
