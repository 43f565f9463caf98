// Stand-in for Minecraft's Font: every character is 6 pixels wide.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public int width(Component text) {
        // Every character counts as 6 pixels here. The game measures each glyph's own width.
        return text.getString().length() * 6;
    }
}
