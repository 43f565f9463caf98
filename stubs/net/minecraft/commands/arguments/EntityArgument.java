// Stand-in for Minecraft's EntityArgument: a player name or the selectors @s, @p and @a.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    private static final SimpleCommandExceptionType NO_PLAYERS_FOUND = new SimpleCommandExceptionType("No player was found");

    public static EntityArgument players() {
        return new EntityArgument();
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        boolean selector = reader.canRead() && reader.peek() == '@';
        if (selector) reader.skip();
        return (selector ? "@" : "") + reader.readUnquotedString();
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        String target = context.getArgument(name, String.class);
        ServerPlayer self = context.getSource().getPlayer();
        List<ServerPlayer> all = context.getSource().getServer().getPlayers();
        List<ServerPlayer> found = switch (target) {
            case "@a" -> all;
            case "@s" -> self == null ? List.of() : List.of(self);
            // Without a player source, the game's @p picks the player nearest the source's
            // position. This stub takes the first player in the server's list.
            case "@p" -> self != null ? List.of(self) : all.stream().limit(1).toList();
            default -> all.stream().filter(p -> p.getScoreboardName().equals(target)).toList();
        };
        if (found.isEmpty()) throw NO_PLAYERS_FOUND.create();
        return found;
    }
}
