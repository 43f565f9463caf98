// Stand-in for Brigadier's CommandSyntaxException: a command error that the source is told of.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public static final BuiltInExceptions BUILT_IN_EXCEPTIONS = new BuiltInExceptions();

    public CommandSyntaxException(String message) {
        super(message, null, false, false);
    }
}
