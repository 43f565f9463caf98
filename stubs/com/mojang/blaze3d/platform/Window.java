// Stand-in for Minecraft's Window: a 427x240 GUI at scale 1, with a non-zero handle and no real window.
package com.mojang.blaze3d.platform;

public class Window {
    public long getWindow() {
        return 1L;
    }

    public int getGuiScaledWidth() {
        return 427;
    }

    public int getGuiScaledHeight() {
        return 240;
    }
}
