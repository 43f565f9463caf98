// Stand-in for Minecraft's GuiGraphics: instead of drawing, prints each blit, text, item and tooltip.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.PrintStream;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final PrintStream out;
    private final PoseStack pose = new PoseStack();

    /** A null stream draws the frame without printing it. */
    public GuiGraphics(Minecraft minecraft, PrintStream out) {
        this.minecraft = minecraft;
        this.out = out;
    }

    public int guiWidth() {
        return minecraft.getWindow().getGuiScaledWidth();
    }

    public int guiHeight() {
        return minecraft.getWindow().getGuiScaledHeight();
    }

    public PoseStack pose() {
        return pose;
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        String file = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        boolean present = GuiGraphics.class.getClassLoader().getResource(file) != null;
        print("blit " + texture + " at " + at(x, y) + " size " + width + "x" + height + shaderColor()
                + (present ? "" : " (texture missing)"));
    }

    /** A colour without alpha bits is drawn opaque, as the game's font does. */
    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        print("text \"" + text.getString() + "\" at " + at(x, y) + String.format(" colour #%08X", argb));
        return x + font.width(text);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        print("item " + stack.getHoverName().getString() + " at " + at(x, y) + shaderColor());
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        print("tooltip at " + at(x, y) + ": " + lines.stream().map(Component::getString).collect(Collectors.joining(" | ")));
    }

    public void renderTooltip(Font font, List<FormattedCharSequence> lines, int x, int y) {
        print("tooltip at " + at(x, y) + ": " + lines.stream().map(FormattedCharSequence::getString).collect(Collectors.joining(" | ")));
    }

    private String at(int x, int y) {
        double[] offset = pose.last();
        return (x + (int) offset[0]) + "," + (y + (int) offset[1]);
    }

    private static String shaderColor() {
        float[] c = RenderSystem.getShaderColor();
        return String.format(Locale.ROOT, " shader colour %.2f,%.2f,%.2f,%.2f", c[0], c[1], c[2], c[3]);
    }

    private void print(String line) {
        if (out != null) out.println("  " + line);
    }
}
