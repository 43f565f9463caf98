/*
 * Queues badge discovery popups and draws at most one at a time from render. Popups play in
 * first-in, first-out order, each running a fade-in, hold and fade-out timeline while sliding down
 * from above. All state is static and shared by show, render and clear. Timing uses the wall clock
 * at each render call, so a popup advances only as render is called. When the config disables
 * popups, new ones are not queued and nothing is drawn.
 */
package net.alrinix.pokebadges.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayDeque;
import java.util.Objects;
import java.util.Queue;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Client-only animated discovery popup.
 */
public final class BadgeDiscoveryToastManager {

    private static final ResourceLocation TOAST_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("pokebadges", "textures/gui/badge_discovery_toast.png");

    private static final long FADE_IN_MS = 420L;
    private static final long HOLD_MS = 3200L;
    private static final long FADE_OUT_MS = 650L;
    /**
     * 420 + 3200 + 650 = 4270 ms per popup.
     */
    private static final long TOTAL_DURATION_MS = FADE_IN_MS + HOLD_MS + FADE_OUT_MS;

    /**
     * Must equal the pixel size of the toast texture, which is drawn 1:1 and centred horizontally
     * using TEXTURE_W.
     */
    private static final int TEXTURE_W = 162;
    private static final int TEXTURE_H = 65;
    /**
     * Vertical offsets measured from the toast's top edge.
     */
    private static final int ITEM_Y = 16;
    private static final int TITLE_Y = 30;
    private static final int BODY_Y = 48;

    /**
     * Unbounded queue; popups wait here until the active one finishes its full timeline.
     */
    private static final Queue<DiscoveryPopup> QUEUE = new ArrayDeque<>();

    private static DiscoveryPopup activePopup;
    /**
     * The Util.getMillis timestamp at which activePopup started; elapsed time is measured from it.
     */
    private static long activeSinceMs;

    private BadgeDiscoveryToastManager() {
    }

    public static void show(ItemStack badgeStack) {
        if (!PokeBadgesClientConfig.badgeDiscoveryPopups()) return;
        if (badgeStack.isEmpty()) return;

        // The stack is copied, so later changes to the caller's stack cannot alter the popup.
        enqueue(new DiscoveryPopup(
                Component.translatable("toast.pokebadges.badge_discovered"),
                badgeStack.getHoverName(),
                badgeStack.copy()
        ));
    }

    /**
     * Drops the active popup and every queued one at once.
     */
    public static void clear() {
        QUEUE.clear();
        activePopup = null;
        activeSinceMs = 0L;
    }

    public static void render(GuiGraphics graphics, float partialTick) {
        if (!PokeBadgesClientConfig.badgeDiscoveryPopups()) return;
        if (graphics == null) return;
        if (activePopup == null && QUEUE.isEmpty()) return;

        long now = Util.getMillis();
        // A popup's clock starts at the first render that picks it up, not when show was called.
        if (activePopup == null) {
            activePopup = QUEUE.poll();
            activeSinceMs = now;
        }
        if (activePopup == null) return;

        long elapsed = now - activeSinceMs;
        // Once a popup's full duration has passed, the next one starts at zero elapsed time; if
        // none is queued, nothing is drawn and activePopup stays null.
        if (elapsed >= TOTAL_DURATION_MS) {
            activePopup = QUEUE.poll();
            activeSinceMs = now;
            elapsed = 0L;
            if (activePopup == null) return;
        }

        float alpha = computeAlpha(elapsed);
        float eased = computeEased(elapsed);

        renderPopup(graphics, partialTick, activePopup, alpha, eased);
    }

    private static void enqueue(DiscoveryPopup popup) {
        if (popup == null) return;
        QUEUE.add(popup);
    }

    /**
     * Example: at 210 ms alpha is 210/420 = 0.5; at 4000 ms the fade-out has run 380 of 650 ms,
     * giving about 0.42.
     */
    private static float computeAlpha(long elapsed) {
        if (elapsed < FADE_IN_MS) {
            return clamp(elapsed / (float) FADE_IN_MS);
        }
        if (elapsed < FADE_IN_MS + HOLD_MS) {
            return 1.0F;
        }
        long fadeElapsed = elapsed - FADE_IN_MS - HOLD_MS;
        return 1.0F - clamp(fadeElapsed / (float) FADE_OUT_MS);
    }

    private static float computeEased(long elapsed) {
        if (elapsed >= FADE_IN_MS) return 1.0F;
        float progress = clamp(elapsed / (float) FADE_IN_MS);
        // Smoothstep easing, e.g. progress 0.25 gives 0.0625 * 2.5 ≈ 0.156, and 0.5 gives 0.5.
        return progress * progress * (3.0F - 2.0F * progress);
    }

    private static void renderPopup(GuiGraphics graphics, float partialTick, DiscoveryPopup popup, float alpha, float eased) {
        int guiWidth = graphics.guiWidth();

        int left = (guiWidth - TEXTURE_W) / 2;
        // The resting position is 4% of the GUI height; it starts 26 pixels above that and slides
        // down as eased reaches 1, e.g. a height of 240 goes from int(-16.4) = -16 to int(9.6) =
        // 9.
        int top = (int) (graphics.guiHeight() * 0.04F + (1.0F - eased) * -26.0F);

        int iconY = top + ITEM_Y;
        int titleY = top + TITLE_Y;
        int bodyY = top + BODY_Y;
        int centerX = left + (TEXTURE_W / 2);

        // Squaring makes the text fade faster than the panel: alpha 0.5 gives text at 0.25.
        float textAlpha = alpha * alpha;
        int shadowColor = withAlpha(0x000000, textAlpha * 0.35F);
        int titleColor = withAlpha(0xF5DB8A, textAlpha);
        int bodyColor = withAlpha(0xFFFFFF, textAlpha);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // The shader colour's alpha fades the texture blit, and it is reset right afterwards so
        // later drawing is not faded too.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
        graphics.blit(TOAST_TEXTURE, left, top, 0, 0, TEXTURE_W, TEXTURE_H, TEXTURE_W, TEXTURE_H);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        // Subtracting 8 centres the 16-pixel item icon on the toast.
        renderBadgeItem(graphics, popup.badgeStack, centerX - 8, iconY, alpha);

        Minecraft minecraft = Minecraft.getInstance();
        Font font = minecraft.font;
        int titleX = left + (TEXTURE_W - font.width(popup.title)) / 2;
        int bodyX = left + (TEXTURE_W - font.width(popup.body)) / 2;

        // Vanilla Font draws any colour whose alpha byte is below 4 fully opaque; at this cut-off
        // the shadow (35% of textAlpha) rounds to about 4, so the text disappears instead of
        // flashing solid.
        if (textAlpha > 0.05F) {
            // The shadow is drawn by hand, one pixel down-right with shadows off, so its opacity
            // can differ from the text's.
            graphics.drawString(font, popup.title, titleX + 1, titleY + 1, shadowColor, false);
            graphics.drawString(font, popup.title, titleX, titleY, titleColor, false);
            graphics.drawString(font, popup.body, bodyX + 1, bodyY + 1, shadowColor, false);
            graphics.drawString(font, popup.body, bodyX, bodyY, bodyColor, false);
        }
    }

    private static void renderBadgeItem(GuiGraphics graphics, ItemStack badgeStack, int x, int y, float alpha) {
        if (badgeStack.isEmpty() || alpha <= 0.01F) return;

        graphics.pose().pushPose();
        // The item is raised in z above the toast panel and then shifted up 11 pixels, so the icon
        // actually sits at top + 5.
        graphics.pose().translate(0.0D, 0.0D, 200.0D);
        graphics.pose().translate(0.0D, -11.0D, 0.0D);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
        graphics.renderItem(badgeStack, x, y);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        graphics.pose().popPose();
    }

    private static float clamp(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }

    private static int withAlpha(int rgb, float alpha) {
        // Example: alpha 0.5 rounds to 128, giving 0x80 in the top byte; rgb is masked so stray
        // high bits cannot overwrite it.
        int a = Math.max(0, Math.min(255, Math.round(alpha * 255.0F)));
        return (a << 24) | (rgb & 0xFFFFFF);
    }

    /**
     * Holds one popup's title, body and stack unchanged; the constructor rejects any null part.
     */
    private static final class DiscoveryPopup {
        private final Component title;
        private final Component body;
        private final ItemStack badgeStack;

        private DiscoveryPopup(Component title, Component body, ItemStack badgeStack) {
            this.title = Objects.requireNonNull(title, "title");
            this.body = Objects.requireNonNull(body, "body");
            this.badgeStack = Objects.requireNonNull(badgeStack, "badgeStack");
        }
    }
}
