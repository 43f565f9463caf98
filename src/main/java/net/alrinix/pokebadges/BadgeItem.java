package net.alrinix.pokebadges;

import java.util.List;

import net.alrinix.pokebadges.network.BadgeDiscoveryToastSender;
import net.alrinix.pokebadges.storage.BadgeBoxRegionContainer;
import net.alrinix.pokebadges.storage.BadgeBoxSavedData;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class BadgeItem extends Item {

    private final BadgeRegion region;

    /** Orden dentro de la región (UI + hover) */
    private final int indexInRegion;

    /** Índice para persistencia en PlayerBadgeBox */
    private final int storageIndex;

    private final int regionSize;

    public BadgeItem(Properties properties, BadgeRegion region, int indexInRegion, int regionSize) {
        // With this constructor the storage index is the same as the display order.
        this(properties, region, indexInRegion, indexInRegion, regionSize);
    }

    /**
     * @param indexInRegion orden dentro de la región
     * @param storageIndex índice de persistencia
     */
    public BadgeItem(Properties properties, BadgeRegion region, int indexInRegion, int storageIndex, int regionSize) {
        super(properties);
        this.region = region;
        this.indexInRegion = indexInRegion;
        this.storageIndex = storageIndex;
        this.regionSize = regionSize;
    }

    public BadgeRegion region() {
        return region;
    }

    public int indexInRegion() {
        return indexInRegion;
    }

    public int storageIndex() {
        return storageIndex;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable(
                "tooltip.pokebadges.region",
                Component.translatable("region.pokebadges." + region.id())
        ));
        // Shows the order as indexInRegion out of regionSize, with no offset applied.
        tooltip.add(Component.translatable("tooltip.pokebadges.order", indexInRegion, regionSize));
    }

    /**
     * Shift + click derecho con una badge en la mano para registrarla y consumirla.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Registration only happens on the server; the client passes so the normal use flow
        // continues.
        if (level.isClientSide) {
            return InteractionResultHolder.pass(stack);
        }

        // Without shift, right-click keeps the default item behaviour.
        if (!player.isShiftKeyDown()) {
            return InteractionResultHolder.pass(stack);
        }

        if (!(player instanceof ServerPlayer sp)) {
            return InteractionResultHolder.pass(stack);
        }

        BadgeBoxSavedData data = BadgeBoxSavedData.get(sp.serverLevel());
        BadgeBoxSavedData.PlayerBadgeBox box = data.getPlayer(sp.getUUID());

        // Success is returned with the stack untouched, so an owned badge is never consumed.
        if (box.has(region, storageIndex)) {
            sp.displayClientMessage(Component.translatable("actionbar.pokebadges.badge_already_owned"), true);
            return InteractionResultHolder.success(stack);
        }

        long ts = BadgeBoxRegionContainer.extractDepositTime(stack);
        // A stored deposit time is preferred, falling back to now when it is zero or negative.
        if (ts <= 0L) ts = System.currentTimeMillis();

        if (!box.setIfAbsent(region, storageIndex, ts)) {
            sp.displayClientMessage(Component.translatable("actionbar.pokebadges.badge_already_owned"), true);
            return InteractionResultHolder.success(stack);
        }
        data.markDirtyNow();

        // avisar al cliente (toast en esquina)
        BadgeDiscoveryToastSender.send(sp, this);

        stack.shrink(1);

        sp.displayClientMessage(Component.translatable("actionbar.pokebadges.badge_added", Component.translatable("region.pokebadges." + region.id())), true);
        return InteractionResultHolder.success(stack);
    }

    /**
     * Click derecho sobre una badge (en TU inventario / cursor) para registrar y borrar,
     * pero solo si estás shift.
     *
     * Caso 1: la badge está en el slot (on me), el otro item está en el cursor (carried).
     */
    @Override
    public boolean overrideOtherStackedOnMe(ItemStack me, ItemStack cursor, Slot slot, ClickAction action, Player player, SlotAccess access) {
        // Only a shift right-click with an empty cursor counts as using the badge in a slot.
        if (action != ClickAction.SECONDARY) return false;
        if (!player.isShiftKeyDown()) return false;
        if (!cursor.isEmpty()) return false; // cursor debe estar vacío para “usar” la badge

        return tryRegisterFromInventoryClick(me, player);
    }

    /**
     * Caso 2: la badge está en el cursor (carried), el otro item está en el slot (on me).
     */
    @Override
    public boolean overrideStackedOnOther(ItemStack cursor, Slot slot, ClickAction action, Player player) {
        if (action != ClickAction.SECONDARY) return false;
        if (!player.isShiftKeyDown()) return false;

        return tryRegisterFromInventoryClick(cursor, player);
    }

    private boolean tryRegisterFromInventoryClick(ItemStack badgeStack, Player player) {
        // Returning true on the client also consumes the click, so the client does not predict a
        // drop or swap that the server won't do.
        if (player.level().isClientSide) return true; // consumimos el click para evitar “drop/swap”
        if (!(player instanceof ServerPlayer sp)) return true;

        BadgeBoxSavedData data = BadgeBoxSavedData.get(sp.serverLevel());
        BadgeBoxSavedData.PlayerBadgeBox box = data.getPlayer(sp.getUUID());

        if (box.has(region, storageIndex)) {
            sp.displayClientMessage(Component.translatable("actionbar.pokebadges.badge_already_owned"), true);
            return true;
        }

        long ts = BadgeBoxRegionContainer.extractDepositTime(badgeStack);
        if (ts <= 0L) ts = System.currentTimeMillis();

        if (!box.setIfAbsent(region, storageIndex, ts)) {
            sp.displayClientMessage(Component.translatable("actionbar.pokebadges.badge_already_owned"), true);
            return true;
        }
        data.markDirtyNow();

        // avisar al cliente (toast en esquina)
        BadgeDiscoveryToastSender.send(sp, this);

        // Shrinks the stack passed in, either the slot's stack or the cursor stack, by exactly
        // one.
        badgeStack.shrink(1);

        sp.displayClientMessage(Component.translatable("actionbar.pokebadges.badge_added", Component.translatable("region.pokebadges." + region.id())), true);
        return true;
    }
}
