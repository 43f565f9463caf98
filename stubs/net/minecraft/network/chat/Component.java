// Stand-in for Minecraft's Component: text that is translated with the loaded language when shown.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public interface Component {
    String getString();

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, args, true);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, new Object[0], false);
    }

    default FormattedCharSequence getVisualOrderText() {
        String text = getString();
        return () -> text;
    }
}
