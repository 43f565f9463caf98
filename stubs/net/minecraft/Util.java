// Stand-in for Minecraft's Util: the game clock, which the stand-in launcher moves on as time passes.
package net.minecraft;

public final class Util {
    private static long millis = 1_000L;

    private Util() {}

    public static long getMillis() {
        // This clock moves only through advanceMillis. Minecraft's reads System.nanoTime.
        return millis;
    }

    public static void advanceMillis(long elapsed) {
        millis += elapsed;
    }
}
