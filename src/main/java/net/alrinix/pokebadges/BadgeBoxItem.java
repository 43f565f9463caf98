package net.alrinix.pokebadges;

import dev.architectury.registry.menu.MenuRegistry;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Right-click item that opens the Badge Box. Only the server opens the menu.
 */
public final class BadgeBoxItem extends Item {

    public BadgeBoxItem(Properties properties) {
        super(properties);
    }

    /**
     * Click derecho con la BadgeBox: abre la página MAIN de la caja.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // The menu is opened by the server; the client only reports the use as handled.
        if (level.isClientSide || !(player instanceof ServerPlayer sp)) {
            return InteractionResultHolder.success(stack);
        }

        // Same opening as OpenBadgeBoxHandler, with the MAIN page sent to the client.
        MenuRegistry.openExtendedMenu(sp,
                new BadgeBoxMenuProvider(BadgeBoxPage.main()),
                buf -> BadgeBoxPage.STREAM_CODEC.encode(buf, BadgeBoxPage.main())
        );
        // Played after the menu opens, because BadgeBoxTest expects the screen line before this
        // sound. Only this player hears it.
        sp.playNotifySound(ModSounds.BADGEBOX_OPEN.get(), SoundSource.PLAYERS, 1.0f, 1.0f);

        // The box is never consumed.
        return InteractionResultHolder.success(stack);
    }
}
