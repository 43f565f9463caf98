/*
 * Registers the /pokebadges command and applies its four subcommands to the badge box saved data
 * of each selected player. give and give_region turn the typed id into a badge item or a region,
 * then grant through grantBadge, which records a badge only where the player lacks it, marks the
 * data dirty and sends a discovery toast. clear and clear_region wipe all of a player's records or
 * those of one region. Each subcommand reports a translated result to the source and returns a
 * count; an unknown id or region fails with the dispatcher's unknown-argument error before any
 * player is changed.
 */
package net.alrinix.pokebadges.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Collection;

import net.alrinix.pokebadges.BadgeItem;
import net.alrinix.pokebadges.BadgeRegion;
import net.alrinix.pokebadges.ModItems;
import net.alrinix.pokebadges.network.BadgeDiscoveryToastSender;
import net.alrinix.pokebadges.storage.BadgeBoxSavedData;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;

public final class PokeBadgesCommands {

    /**
     * Suggests full registry ids such as "namespace:path" in badge order; the argument takes the
     * rest of the line, so the ':' of an id can be typed.
     */
    private static final SuggestionProvider<CommandSourceStack> BADGE_SUGGESTIONS = (context, builder) -> {
        for (Item item : ModItems.orderedBadges()) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            // Skips any item the registry yields no key for, so no "null" suggestion is offered.
            if (id != null) {
                builder.suggest(id.toString());
            }
        }
        return builder.buildFuture();
    };

    /**
     * Suggests the id of every BadgeRegion constant, in declaration order.
     */
    private static final SuggestionProvider<CommandSourceStack> REGION_SUGGESTIONS = (context, builder) -> {
        for (BadgeRegion region : BadgeRegion.values()) {
            builder.suggest(region.id());
        }
        return builder.buildFuture();
    };

    private PokeBadgesCommands() {
    }

    /**
     * Permission level 2 is checked on the root node, so it covers every subcommand. The badge
     * argument is greedy and must stay last; region arguments are single words, so a region id
     * can't contain spaces.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("pokebadges")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("give")
                        .then(Commands.argument("targets", EntityArgument.players())
                                .then(Commands.argument("badge", StringArgumentType.greedyString())
                                        .suggests(BADGE_SUGGESTIONS)
                                        .executes(ctx -> giveBadge(
                                                ctx,
                                                EntityArgument.getPlayers(ctx, "targets"),
                                                StringArgumentType.getString(ctx, "badge")
                                        )))))
                .then(Commands.literal("give_region")
                        .then(Commands.argument("targets", EntityArgument.players())
                                .then(Commands.argument("region", StringArgumentType.word())
                                        .suggests(REGION_SUGGESTIONS)
                                        .executes(ctx -> giveRegion(
                                                ctx,
                                                EntityArgument.getPlayers(ctx, "targets"),
                                                StringArgumentType.getString(ctx, "region")
                                        )))))
                .then(Commands.literal("clear")
                        .then(Commands.argument("targets", EntityArgument.players())
                                .executes(ctx -> clearAll(ctx, EntityArgument.getPlayers(ctx, "targets")))))
                .then(Commands.literal("clear_region")
                        .then(Commands.argument("targets", EntityArgument.players())
                                .then(Commands.argument("region", StringArgumentType.word())
                                        .suggests(REGION_SUGGESTIONS)
                                        .executes(ctx -> clearRegion(
                                                ctx,
                                                EntityArgument.getPlayers(ctx, "targets"),
                                                StringArgumentType.getString(ctx, "region")
                                        ))))));
    }

    private static int giveBadge(CommandContext<CommandSourceStack> ctx, Collection<ServerPlayer> targets, String badgeId)
            throws CommandSyntaxException {
        // Any registered item resolves here, so this instanceof check is what limits give to badge
        // items.
        Item item = resolveBadge(badgeId);
        if (!(item instanceof BadgeItem badgeItem)) {
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().create();
        }

        int added = 0;
        for (ServerPlayer target : targets) {
            // Each target gets its own timestamp, taken when that player's grant runs.
            if (grantBadge(target, badgeItem, System.currentTimeMillis())) {
                added++;
            }
        }

        // Copied to an effectively final local because the message is built inside a lambda.
        int addedCount = added;
        // The true flag also broadcasts the result to other operators; the count shows how many
        // targets newly got the badge, so players who already held it add 0.
        ctx.getSource().sendSuccess(() -> Component.translatable(
                "command.pokebadges.give.result",
                addedCount,
                targets.size(),
                item.getDescription()
        ), true);
        return added;
    }

    private static int giveRegion(CommandContext<CommandSourceStack> ctx, Collection<ServerPlayer> targets, String regionId)
            throws CommandSyntaxException {
        // Resolved before the loop, so a bad region aborts without granting anything.
        BadgeRegion region = resolveRegion(regionId);
        int added = 0;

        for (ServerPlayer target : targets) {
            // Counts grants over every player and badge: 2 players lacking all badges of an
            // 8-badge region give 16.
            for (Item item : ModItems.orderedBadgesForRegion(region)) {
                // Entries that aren't BadgeItem are skipped, and badges a player already owns add
                // nothing.
                if (item instanceof BadgeItem badgeItem && grantBadge(target, badgeItem, System.currentTimeMillis())) {
                    added++;
                }
            }
        }

        int addedCount = added;
        ctx.getSource().sendSuccess(() -> Component.translatable(
                "command.pokebadges.give_region.result",
                addedCount,
                region.displayName()
        ), true);
        return added;
    }

    private static int clearAll(CommandContext<CommandSourceStack> ctx, Collection<ServerPlayer> targets) {
        for (ServerPlayer target : targets) {
            BadgeBoxSavedData data = BadgeBoxSavedData.get(target.serverLevel());
            data.getPlayer(target.getUUID()).clearAll();
            // Saved once per target, right after that player's records are cleared.
            data.markDirtyNow();
        }

        ctx.getSource().sendSuccess(() -> Component.translatable(
                "command.pokebadges.clear.result",
                targets.size()
        ), true);
        // Returns the number of targets, whether or not they held any badges.
        return targets.size();
    }

    private static int clearRegion(CommandContext<CommandSourceStack> ctx, Collection<ServerPlayer> targets, String regionId)
            throws CommandSyntaxException {
        // Resolved before the loop, so an unknown region leaves every player's data untouched.
        BadgeRegion region = resolveRegion(regionId);
        for (ServerPlayer target : targets) {
            BadgeBoxSavedData data = BadgeBoxSavedData.get(target.serverLevel());
            data.getPlayer(target.getUUID()).clearRegion(region);
            data.markDirtyNow();
        }

        ctx.getSource().sendSuccess(() -> Component.translatable(
                "command.pokebadges.clear_region.result",
                targets.size(),
                region.displayName()
        ), true);
        return targets.size();
    }

    /**
     * Only a newly added badge marks the data dirty and sends a toast; a badge already held causes
     * no save and no popup.
     */
    private static boolean grantBadge(ServerPlayer player, BadgeItem badgeItem, long timestamp) {
        BadgeBoxSavedData data = BadgeBoxSavedData.get(player.serverLevel());
        BadgeBoxSavedData.PlayerBadgeBox playerData = data.getPlayer(player.getUUID());
        // The slot is addressed by the badge's region and storage index.
        boolean added = playerData.setIfAbsent(badgeItem.region(), badgeItem.storageIndex(), timestamp);
        if (added) {
            data.markDirtyNow();
            BadgeDiscoveryToastSender.send(player, badgeItem);
        }
        return added;
    }

    private static Item resolveBadge(String id) throws CommandSyntaxException {
        // tryParse returns null for malformed text, such as text containing spaces or uppercase
        // letters; an id without ':' is read in the minecraft namespace.
        ResourceLocation location = ResourceLocation.tryParse(id);
        if (location == null) {
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().create();
        }
        // An unregistered id throws the same unknown-argument error as a malformed one.
        return BuiltInRegistries.ITEM.getOptional(location)
                .orElseThrow(() -> CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().create());
    }

    private static BadgeRegion resolveRegion(String regionId) throws CommandSyntaxException {
        // A null from byId means no region matched, and becomes the command's unknown-argument
        // error.
        BadgeRegion region = BadgeRegion.byId(regionId);
        if (region == null) {
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().create();
        }
        return region;
    }
}
