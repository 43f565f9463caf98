/*
 * Draws and drives the client-side badge box screen, which shows either a main page of region
 * buttons or a region page of badge slots, depending on menu.page(). renderBg picks the page
 * background, adds hover highlights for the buttons under the cursor and draws silhouettes of
 * expected badges in empty slots; render then layers tooltips on top. Left clicks on page buttons
 * become menu button ids sent through the game mode, so the page is never switched locally. Before
 * each switch the window cursor position goes into static fields that the next init call reads to
 * put the cursor back, and removed defers a check so its close sound plays only when no badge box
 * screen follows.
 */
package net.alrinix.pokebadges.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.alrinix.pokebadges.BadgeBoxMenu;
import net.alrinix.pokebadges.BadgeBoxPage;
import net.alrinix.pokebadges.BadgeRegion;
import net.alrinix.pokebadges.ModSounds;
import net.alrinix.pokebadges.badges.BadgeMeta;
import net.alrinix.pokebadges.badges.BadgeMetas;
import net.alrinix.pokebadges.menu.StrictBadgeSlot;
import net.alrinix.pokebadges.storage.BadgeBoxRegionContainer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.lwjgl.glfw.GLFW;

/**
 * Reads page, region and badge slots from BadgeBoxMenu; every BadgeBoxLayout rectangle is in
 * pixels relative to the background's top-left corner, so it is shifted by leftPos/topPos for
 * drawing and the mouse is shifted back for hit tests.
 */
public final class BadgeBoxScreen extends AbstractContainerScreen<BadgeBoxMenu> {

    // -----------------------------
    // Returning user to exact cursor position
    // -----------------------------
    private static boolean PENDING_RESTORE = false;
    /**
     * Static so the saved position outlives this screen object and is seen by whichever screen's
     * init runs next; the values are raw window cursor coordinates from mouseHandler, the same
     * space glfwSetCursorPos uses, not GUI-scaled pixels.
     */
    private static double LAST_CURSOR_X = 0.0;
    private static double LAST_CURSOR_Y = 0.0;

    // -----------------------------
    // Textures
    // -----------------------------
    private static final ResourceLocation GUI_BADGEBOX =
            ResourceLocation.fromNamespaceAndPath("pokebadges", "textures/gui/gui_badgebox.png");

    // Background texture for a region page
    private static ResourceLocation regionGui(BadgeRegion r) {
        // The texture path is built from the region id, so a region whose id() is "abc" needs
        // textures/gui/gui_abc.png to exist.
        return ResourceLocation.fromNamespaceAndPath("pokebadges", "textures/gui/gui_" + r.id() + ".png");
    }

    /**
     * Sampled as a 24x24 texture; each blit copies only the top-left r.w() x r.h() area at 1:1,
     * with no scaling.
     */
    private static final ResourceLocation HOVER_REGION_BTN =
            ResourceLocation.fromNamespaceAndPath("pokebadges", "textures/gui/hover_button_region.png");

    private static final ResourceLocation HOVER_HOME =
            ResourceLocation.fromNamespaceAndPath("pokebadges", "textures/gui/hover_home_button.png");
    private static final ResourceLocation HOVER_LEFT =
            ResourceLocation.fromNamespaceAndPath("pokebadges", "textures/gui/hover_left_button.png");
    private static final ResourceLocation HOVER_RIGHT =
            ResourceLocation.fromNamespaceAndPath("pokebadges", "textures/gui/hover_right_button.png");

    /**
     * The size set here has to match the background textures, because renderBg uses imageWidth and
     * imageHeight as both the drawn size and the texture size, and the base class centres
     * leftPos/topPos from them.
     */
    public BadgeBoxScreen(BadgeBoxMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth = 176;
        this.imageHeight = 171;
    }

    // -----------------------------
    // Background by page
    // -----------------------------
    private ResourceLocation backgroundFor(BadgeBoxPage page) {
        // Any page that is not MAIN is treated as a region page, so page.region() must be non-null
        // in that case.
        if (page.type() == BadgeBoxPage.Type.MAIN) return GUI_BADGEBOX;

        // Region page uses its own background texture
        return regionGui(page.region());
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        ResourceLocation bg = backgroundFor(menu.page());

        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        // Background is designed for 176x171 - draw 1:1
        g.blit(bg, leftPos, topPos, 0, 0, imageWidth, imageHeight, imageWidth, imageHeight);

        // Hover overlays
        if (menu.page().type() == BadgeBoxPage.Type.MAIN) {
            // Region buttons on MAIN
            for (var e : BadgeBoxLayout.MAIN_REGION_BUTTONS.entrySet()) {
                BadgeBoxLayout.Rect r = e.getValue();
                if (r == null) continue;

                // Converts screen coordinates to background-relative ones, e.g. leftPos 100 and
                // mouseX 130 give 30, which is then tested against the rect.
                int mx0 = mouseX - leftPos;
                int my0 = mouseY - topPos;
                if (r.contains(mx0, my0)) {
                    // Highlights every rect containing the cursor; buttons with a null rect are
                    // skipped and never highlighted.
                    g.blit(HOVER_REGION_BTN, leftPos + r.x(), topPos + r.y(), 0, 0, r.w(), r.h(), 24, 24);
                }
            }
        } else {
            // REGION overlays: home + left + right
            if (BadgeBoxLayout.BTN_HOME.contains(mouseX - leftPos, mouseY - topPos)) {
                // The home, left and right overlays use 16x12 textures and are drawn at the
                // button's own width and height.
                g.blit(HOVER_HOME, leftPos + BadgeBoxLayout.BTN_HOME.x(), topPos + BadgeBoxLayout.BTN_HOME.y(),
                        0, 0, BadgeBoxLayout.BTN_HOME.w(), BadgeBoxLayout.BTN_HOME.h(), 16, 12);
            }
            if (BadgeBoxLayout.BTN_LEFT.contains(mouseX - leftPos, mouseY - topPos)) {
                g.blit(HOVER_LEFT, leftPos + BadgeBoxLayout.BTN_LEFT.x(), topPos + BadgeBoxLayout.BTN_LEFT.y(),
                        0, 0, BadgeBoxLayout.BTN_LEFT.w(), BadgeBoxLayout.BTN_LEFT.h(), 16, 12);
            }
            if (BadgeBoxLayout.BTN_RIGHT.contains(mouseX - leftPos, mouseY - topPos)) {
                g.blit(HOVER_RIGHT, leftPos + BadgeBoxLayout.BTN_RIGHT.x(), topPos + BadgeBoxLayout.BTN_RIGHT.y(),
                        0, 0, BadgeBoxLayout.BTN_RIGHT.w(), BadgeBoxLayout.BTN_RIGHT.h(), 16, 12);
            }
        }

        // -----------------------------
        // Silhouettes for empty slots (REGION page only)
        // -----------------------------
        if (menu.page().type() == BadgeBoxPage.Type.REGION) {
            // An overlay is drawn only for a slot that is active, empty and declares an expected
            // item; a throwaway stack of that item is built purely so the silhouette renderer has
            // something to draw.
            for (var slot : menu.badgeSlots()) {
                if (!slot.isActive()) continue;
                if (!slot.getItem().isEmpty()) continue;
                var expected = slot.expectedItem();
                if (expected == null) continue;

                var fake = new ItemStack(expected);
                BadgeSilhouetteRenderer.renderSilhouette(g, fake, leftPos + slot.x, topPos + slot.y);
            }
        }
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        // The switch expression has no default, so adding a constant to BadgeBoxPage.Type breaks
        // compilation here until a case handles it.
        Component title = switch (menu.page().type()) {
            case MAIN -> Component.translatable("screen.pokebadges.badgebox");
            case REGION -> Component.translatable(
                    "screen.pokebadges.badgebox_region",
                    menu.region().displayName()
            );
        };

        int titleW = font.width(title);

        // Centres the title within the 176-pixel background, e.g. a 60-pixel title gives (176 -
        // 60) / 2 = 58; label coordinates are relative to the background.
        int titleX = (imageWidth - titleW) / 2;
        int titleY = 4;
        g.drawString(font, title, titleX, titleY, 0xFFFFFF, false);

        // Player inventory title
        int invY = 77;
        // The inventory title is moved 8 pixels right of the vanilla label X and drawn at y 76.
        g.drawString(font, this.playerInventoryTitle, this.inventoryLabelX + 8, invY - 1, 0xFFFFFF, false);
    }

    // -----------------------------
    // Click handling
    // -----------------------------

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Right and middle clicks skip the page buttons entirely and go straight to vanilla slot
        // handling.
        if (button != 0) return super.mouseClicked(mouseX, mouseY, button);

        // The cast truncates the fractional mouse position before the offset is subtracted,
        // matching the integer hit tests used while rendering.
        int rx = (int) mouseX - leftPos;
        int ry = (int) mouseY - topPos;

        if (menu.page().type() == BadgeBoxPage.Type.MAIN) {
            for (var e : BadgeBoxLayout.MAIN_REGION_BUTTONS.entrySet()) {
                BadgeBoxLayout.Rect r = e.getValue();
                if (r != null && r.contains(rx, ry)) {
                    // A negative uiIndex means the region has no page; the click is still
                    // consumed, so it never reaches the slot underneath, and no cursor is saved
                    // and no packet is sent.
                    int idx = BadgeRegion.uiIndex(e.getKey());
                    if (idx < 0) return true; // region has no page -> do nothing
                    Minecraft mc = Minecraft.getInstance();
                    // The cursor is saved and the flag set before the packet goes out, so the
                    // position is ready when the server's page change leads to init running again.
                    LAST_CURSOR_X = mc.mouseHandler.xpos();
                    LAST_CURSOR_Y = mc.mouseHandler.ypos();
                    PENDING_RESTORE = true;

                    // The region is encoded as an offset from a base id, e.g. uiIndex 2 is sent as
                    // BTN_OPEN_REGION_BASE + 2, which BadgeBoxMenu has to decode the same way.
                    sendButton(BadgeBoxMenu.BTN_OPEN_REGION_BASE + idx);
                    return true;
                }
            }
            // MAIN page: allow normal vanilla interaction with slots
            return super.mouseClicked(mouseX, mouseY, button);
        }

        // REGION page: top buttons + allow vanilla slot interaction (player items + menu slots are still vanilla)
        if (BadgeBoxLayout.BTN_HOME.contains(rx, ry)) {
            // Each of the three navigation buttons follows the same order: save the cursor, arm
            // the restore, play the click sound, then send its menu button id.
            Minecraft mc = Minecraft.getInstance();
            LAST_CURSOR_X = mc.mouseHandler.xpos();
            LAST_CURSOR_Y = mc.mouseHandler.ypos();
            PENDING_RESTORE = true;
            playUiSound(ModSounds.CLICK.get());
            sendButton(BadgeBoxMenu.BTN_OPEN_MAIN);
            return true;
        }
        if (BadgeBoxLayout.BTN_LEFT.contains(rx, ry)) {
            Minecraft mc = Minecraft.getInstance();
            LAST_CURSOR_X = mc.mouseHandler.xpos();
            LAST_CURSOR_Y = mc.mouseHandler.ypos();
            PENDING_RESTORE = true;
            playUiSound(ModSounds.CLICK.get());
            sendButton(BadgeBoxMenu.BTN_PREV_REGION);
            return true;
        }
        if (BadgeBoxLayout.BTN_RIGHT.contains(rx, ry)) {
            Minecraft mc = Minecraft.getInstance();
            LAST_CURSOR_X = mc.mouseHandler.xpos();
            LAST_CURSOR_Y = mc.mouseHandler.ypos();
            PENDING_RESTORE = true;
            playUiSound(ModSounds.CLICK.get());
            sendButton(BadgeBoxMenu.BTN_NEXT_REGION);
            return true;
        }

        // Clicks that miss every navigation button fall through to normal slot interaction.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Sends the button id with this menu's containerId so the server can route it to the open
     * menu; if there is no game mode, the click is silently dropped.
     */
    private void sendButton(int buttonId) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.gameMode == null) return;
        mc.gameMode.handleInventoryButtonClick(menu.containerId, buttonId);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Tooltips are drawn after super.render so they sit above the slots and labels.
        super.render(g, mouseX, mouseY, partialTick);

        // Item tooltip for the hovered slot
        if (hoveredSlot != null && hoveredSlot.hasItem()) {
            // Active badge slots get the detailed tooltip below
            if (hoveredSlot instanceof StrictBadgeSlot ss && ss.isActive()) {
                // do nothing
            } else {
                // Items in player or inactive slots get the standard item tooltip, built here with
                // the advanced flag when advanced tooltips are switched on in the options.
                ItemStack st = hoveredSlot.getItem();
                List<Component> tip = st.getTooltipLines(
                        Item.TooltipContext.of(minecraft.level),
                        minecraft.player,
                        minecraft.options.advancedItemTooltips ? TooltipFlag.Default.ADVANCED : TooltipFlag.Default.NORMAL
                );
                g.renderComponentTooltip(font, tip, mouseX, mouseY);
            }
        }

        // Hover tooltip for MAIN region buttons
        if (menu.page().type() == BadgeBoxPage.Type.MAIN) {
            // Region buttons show the region's display name and a generation line; the break
            // ensures that if rects overlap, only the first match in map iteration order shows a
            // tooltip.
            int rx = mouseX - leftPos;
            int ry = mouseY - topPos;

            for (var e : BadgeBoxLayout.MAIN_REGION_BUTTONS.entrySet()) {
                var r = e.getValue();
                if (r != null && r.contains(rx, ry)) {
                    BadgeRegion region = e.getKey();

                    Component line1 = region.displayName();
                    Component line2 = Component.translatable("badgebox.pokebadges.gen", region.gen());

                    g.renderComponentTooltip(font, List.of(line1, line2), mouseX, mouseY);
                    break;
                }
            }
        }

        // -----------------------------------------------------------------
        // Region badge tooltip (extra info: leader/type/region/deposit time)
        // -----------------------------------------------------------------
        if (menu.page().type() == BadgeBoxPage.Type.REGION
                && hoveredSlot instanceof StrictBadgeSlot bs
                && bs.isActive()
                && bs.hasItem()) {

            // The detailed tooltip appears only on region pages, for active strict badge slots
            // that hold an item, which are exactly the slots excluded from the generic tooltip
            // above.
            ItemStack st = bs.getItem();

            // Deposit time (epoch millis) stored on the stack
            long t = BadgeBoxRegionContainer.extractDepositTime(st);
            // The deposit time read from the stack is formatted in the client's language and time
            // zone; a value of zero or below becomes "Unknown".
            String when = BadgeTimeFormat.formatEpochMillis(t);

            // Without metadata for the item, the leader and type lines fall back to fixed
            // "unknown" keys; with it, the keys from the metadata are nested inside the line's
            // translation.
            BadgeMeta meta = BadgeMetas.get(st.getItem());
            Component leader = (meta == null)
                    ? Component.translatable("tooltip.pokebadges.badgebox.leader_unknown")
                    : Component.translatable("tooltip.pokebadges.badgebox.leader",
                    Component.translatable("gymleader.pokebadges." + meta.gymLeaderKey()));

            Component type = (meta == null)
                    ? Component.translatable("tooltip.pokebadges.badgebox.type_unknown")
                    : Component.translatable("tooltip.pokebadges.badgebox.type",
                    Component.translatable("gymtype.pokebadges." + meta.gymTypeKey()));

            // Five lines in a fixed order: badge name, region, leader, type, deposit time.
            List<FormattedCharSequence> tip = List.of(
                    st.getHoverName().getVisualOrderText(),
                    Component.translatable("tooltip.pokebadges.badgebox.region", menu.region().displayName()).getVisualOrderText(),
                    leader.getVisualOrderText(),
                    type.getVisualOrderText(),
                    Component.translatable("tooltip.pokebadges.badgebox.deposit_time", when).getVisualOrderText()
            );

            g.renderTooltip(font, tip, mouseX, mouseY);
        }

    }

    @Override
    protected void init() {
        // super.init runs first, so the layout is set up before the cursor is moved back.
        super.init();
        // Restore the cursor position saved before a page switch.
        if (PENDING_RESTORE) {
            // The flag is cleared before restoring, so the cursor moves back only once per page
            // switch and not on later init calls such as window resizes.
            PENDING_RESTORE = false;
            Minecraft mc = Minecraft.getInstance();
            // The native GLFW window handle is needed because the cursor is moved directly through
            // GLFW.
            long window = mc.getWindow().getWindow();
            GLFW.glfwSetCursorPos(window, LAST_CURSOR_X, LAST_CURSOR_Y);
        }
    }

    @Override
    public void onClose() {
        // Play a small sound on close (client-only, safe)
        playUiSound(ModSounds.BADGEBOX_CLOSE.get());
        // The close sound is played before the base class handles the close.
        super.onClose();
    }

    @Override
    public void removed() {
        super.removed();
        // We detect "closed by a real client close" by checking the next screen.
        // If there IS a next BadgeBoxScreen, this was a screen-switch (e.g., Region -> Main) and we must NOT spam the close sound.
        Minecraft.getInstance().execute(() -> {
            // Deferring with execute means the check runs after this removal has finished, when
            // Minecraft.screen already holds whatever screen replaced this one; another
            // BadgeBoxScreen means a page switch, so no sound plays.
            if (!(Minecraft.getInstance().screen instanceof BadgeBoxScreen)) {
                playUiSound(ModSounds.BADGEBOX_CLOSE.get());
            }
        });
    }

    private static void playUiSound(SoundEvent sound) {
        Minecraft mc = Minecraft.getInstance();
        // With no client instance or player there is no sound, which keeps menu-less contexts
        // quiet.
        if (mc == null || mc.player == null) return;
        mc.getSoundManager().play(SimpleSoundInstance.forUI(sound, 1.0f));
    }
}
