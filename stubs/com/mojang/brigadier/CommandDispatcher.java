// Stand-in for Brigadier's CommandDispatcher: parses a typed command down the node tree, runs it,
// and offers completions for its last, unfinished part.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final BuiltInExceptions ERRORS = CommandSyntaxException.BUILT_IN_EXCEPTIONS;
    private final CommandNode<S> root = new CommandNode<>("", null, null, null, source -> true);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        // Same-named commands pile up here; Brigadier merges them.
        root.getChildren().add(node);
        return node;
    }

    /**
     * Takes the first child that parses and never tries its siblings again, where Brigadier tries
     * every fitting branch and runs the best.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) reader.skip();
            int start = reader.getCursor();
            CommandSyntaxException error = (node == root ? ERRORS.dispatcherUnknownCommand() : ERRORS.dispatcherUnknownArgument()).create();
            CommandNode<S> next = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) continue;
                reader.setCursor(start);
                try {
                    Object value = parse(child, reader);
                    if (reader.canRead() && reader.peek() != ' ') throw ERRORS.dispatcherExpectedArgumentSeparator().create();
                    if (value != null) arguments.put(child.getName(), value);
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    if (child.getType() != null) error = e;
                }
            }
            if (next == null) throw error;
            node = next;
        }
        if (node.getCommand() == null) throw ERRORS.dispatcherUnknownCommand().create();
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /**
     * Takes raw input where Brigadier takes ParseResults; literals match case-sensitively and are
     * offered even when typed in full, and arguments without a provider offer nothing, where
     * Brigadier asks their type.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        int start = 0;
        for (CommandNode<S> child = root; child != null; ) {
            node = child;
            start = reader.getCursor();
            child = null;
            for (CommandNode<S> candidate : node.getChildren()) {
                reader.setCursor(start);
                try {
                    Object value = candidate.canUse(source) ? parse(candidate, reader) : null;
                    if (!candidate.canUse(source) || !reader.canRead() || reader.peek() != ' ') continue;
                    if (value != null) arguments.put(candidate.getName(), value);
                    reader.skip();
                    child = candidate;
                    break;
                } catch (CommandSyntaxException ignored) {
                    // not this child
                }
            }
        }
        String remaining = input.substring(start);
        List<String> result = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            if (child.getType() == null && child.getName().startsWith(remaining)) {
                result.add(child.getName());
            } else if (child.getCustomSuggestions() != null) {
                result.addAll(child.getCustomSuggestions()
                        .getSuggestions(new CommandContext<>(source, arguments), new SuggestionsBuilder(remaining))
                        .join().getList());
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(result));
    }

    /** A literal gives null, an argument its value. */
    private static Object parse(CommandNode<?> node, StringReader reader) throws CommandSyntaxException {
        if (node.getType() != null) return node.getType().parse(reader);
        if (!reader.getString().startsWith(node.getName(), reader.getCursor())) throw ERRORS.dispatcherUnknownArgument().create();
        reader.setCursor(reader.getCursor() + node.getName().length());
        return null;
    }
}
