/*
 * Container screen for carving a 7×7 stamp: left-dragging carves cells, right-dragging uncarves
 * them, and clicking one of five preset icons loads that shape's pattern. Cell edits happen inside
 * renderBg, driven by the held-button flags that mouseClicked and mouseReleased keep. The confirm
 * button sets validateCarve and then closes. onClose then sends the shape and the packed pattern
 * with the hand holding the stamp; closing any other way sends nothing.
 */
package net.solvabex.draw.screen;

import java.util.List;

import net.solvabex.draw.compounds.StampDataCompound;
import net.solvabex.draw.items.StampsShapes;
import net.solvabex.draw.menu.StampCarvingMenu;
import net.solvabex.draw.packets.CarveStampC2SPayload;
import net.solvabex.draw.utils.DrawPacker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.lwjgl.glfw.GLFW;

public class StampCarvingScreen extends AbstractContainerScreen<StampCarvingMenu> {
    static final Identifier BUTTON_DISABLED_SPRITE = Identifier.withDefaultNamespace("container/beacon/button_disabled");
    static final Identifier BUTTON_SELECTED_SPRITE = Identifier.withDefaultNamespace("container/beacon/button_selected");
    static final Identifier BUTTON_HIGHLIGHTED_SPRITE = Identifier.withDefaultNamespace("container/beacon/button_highlighted");
    static final Identifier BUTTON_SPRITE = Identifier.withDefaultNamespace("container/beacon/button");
    static final Identifier CONFIRM_SPRITE = Identifier.withDefaultNamespace("container/beacon/confirm");

    /**
     * Row-major 7×7 grid with index x + y·7; choosing a preset replaces the whole array.
     */
    private boolean[] carve;
    private boolean mouseHeld, rightMouseHeld;
    /**
     * Set only by the confirm button, and it gates the carve packet in onClose.
     */
    private boolean validateCarve = false;
    /**
     * Becomes CUSTOM as soon as any cell is changed by hand, so a preset name is sent only for an
     * unmodified preset.
     */
    private StampsShapes shape = StampsShapes.CUSTOM;

    public StampCarvingScreen(final StampCarvingMenu menu, final Inventory inventory, final Component title) {
        super(menu, inventory, title);
        this.imageWidth = 176;
        this.imageHeight = 176;
        // An x of Integer.MAX_VALUE places the inventory label off-screen; the title moves one
        // pixel left.
        this.inventoryLabelX = Integer.MAX_VALUE;
        this.titleLabelX--;
        carve = new boolean[7*7];
    }

    @Override
    protected void init() {
        super.init();
        addRenderableWidget(new ConfirmButton(leftPos + 140, topPos + 55));
    }

    @Override
    protected void renderLabels(final GuiGraphics graphics, final int mouseX, final int mouseY) {
        super.renderLabels(graphics, mouseX, mouseY);
        // The presets heading sits 114 pixels below the title and is drawn without a shadow.
        graphics.drawString(this.font, Component.translatable("menu.draw.presets"), this.titleLabelX, this.titleLabelY + 114, -12566464, false);
    }

    /**
     * Order matches the five preset slots from left to right, so slot i selects element i.
     */
    private final List<StampsShapes> shapesList = List.of(StampsShapes.TRIANGLE, StampsShapes.SQUARE, StampsShapes.CIRCLE, StampsShapes.STAR, StampsShapes.HEART);

    @Override
    protected void renderBg(final GuiGraphics graphics, final float partialTick, final int mouseX, final int mouseY) {
        // UVs 0..1 stretch the whole texture over the 176×176 panel.
        graphics.blit(Identifier.fromNamespaceAndPath("draw","textures/gui/screens/stamp_carving.png"), this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, 0, 1, 0, 1);

        for (int y = 0; y < 7; ++y)
            for (int x = 0; x < 7; ++x) {
                final int idx = x + y * 7;

                // Cells are 14 pixels square, starting at (6,16) inside the panel; for example
                // cell x=2, y=1 covers x 34–47 and y 30–43 and has index 9.
                if (mouseX >= leftPos + 6 + x * 14 && mouseX < leftPos + 6 + x * 14 + 14
                        && mouseY >= topPos + 16 + y * 14 && mouseY < topPos + 16 + y * 14 + 14) {
                    // A cell changes only when its state differs, so dragging plays the sound once
                    // per cell. Left-held wins when both buttons are down.
                    if (mouseHeld && !carve[idx]) {
                        carve[idx] = true;
                        this.shape = StampsShapes.CUSTOM;
                        this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.AXE_STRIP, 1F, 2F));
                    } else if (rightMouseHeld && carve[idx]) {
                        carve[idx] = false;
                        this.shape = StampsShapes.CUSTOM;
                        this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.AXE_STRIP, 1F, 2F));
                    }
                }

                if (carve[idx])
                    graphics.blit(Identifier.fromNamespaceAndPath("draw","textures/gui/screens/carved_square.png"),
                            leftPos + 6 + x * 14, topPos + 16 + y * 14, leftPos + 6 + x * 14 + 14, topPos + 16 + y * 14 + 14,
                            0, 1, 0, 1);
            }

        final int startX = 8;
        final int startY = 136;
        final int size = 24;
        final int distance = 10;

        for (int i = 0; i < 5; ++i) {
            // Slots are 24 pixels wide, start 34 pixels apart from x=8 at y=136, and a hovered
            // slot gets an outline 1 pixel larger on every side; slot 2 spans x 76–100.
            if (DrawScreen.isZoneHovered(mouseX, mouseY, leftPos + startX + (size + distance) * i, leftPos + startX + (size + distance) * i + size, topPos + startY, topPos + startY + size)) {
                final StampsShapes shape = shapesList.get(i);
                graphics.blit(Identifier.fromNamespaceAndPath("draw","textures/gui/screens/" + shape.getSerializedName() + "_outline.png"),
                        leftPos + startX + (size + distance) * i - 1, topPos + startY - 1, leftPos + startX + (size + distance) * i + size + 1, topPos + startY + size + 1,
                        0, 1, 0, 1);
            }
        }
    }

    @Override
    public boolean mouseClicked(final MouseButtonEvent event, final boolean doubleClick) {
        // Only the held state is recorded here; the actual carving happens in renderBg while the
        // cursor is over a cell.
        if (event.button() == GLFW.GLFW_MOUSE_BUTTON_1) mouseHeld = true;
        else if (event.button() == GLFW.GLFW_MOUSE_BUTTON_2) rightMouseHeld = true;

        final int startX = 8;
        final int startY = 136;
        final int size = 24;
        final int distance = 10;

        for (int i = 0; i < 5; ++i)
            if (DrawScreen.isZoneHovered(event.x(), event.y(), leftPos + startX + (size + distance) * i, leftPos + startX + (size + distance) * i + size, topPos + startY, topPos + startY + size)) {
                shape = shapesList.get(i);
                // Loading a preset overwrites any hand carving and sets shape to that preset.
                carve = DrawPacker.unpackStamp(shape.baseImage);
                this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.AXE_STRIP, 1F, 2F));
            }

        // The click is always passed on, so the confirm button and slots still receive it.
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseReleased(final MouseButtonEvent event) {
        if (event.button() == GLFW.GLFW_MOUSE_BUTTON_1) mouseHeld = false;
        else if (event.button() == GLFW.GLFW_MOUSE_BUTTON_2) rightMouseHeld = false;
        return super.mouseReleased(event);
    }

    @Override
    public void onClose() {
        // Menu slot 40 is mapped to the off hand; every other slot sends the main hand.
        if (validateCarve) ClientPacketDistributor.sendToServer(new CarveStampC2SPayload(new StampDataCompound(this.shape, DrawPacker.packStamp(carve)), (menu).stampSlot == 40 ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND));
        super.onClose();
    }

    class ConfirmButton extends SpriteScreenButton {
        public ConfirmButton(final int x, final int y) { super(x, y, CONFIRM_SPRITE, CommonComponents.GUI_DONE); }

        @Override
        public void onPress(final InputWithModifiers input) {
            // This must be set before onClose runs, otherwise no carve packet is sent.
            validateCarve = true;
            StampCarvingScreen.this.onClose();
            StampCarvingScreen.this.minecraft.player.closeContainer();
        }
    }

    /**
     * Button that draws an 18×18 sprite icon inset 2 pixels inside the 22×22 frame and uses its
     * message as tooltip.
     */
    abstract static class SpriteScreenButton extends ScreenButton {
        private final Identifier sprite;

        protected SpriteScreenButton(final int x, final int y, final Identifier sprite, final Component message) {
            super(x, y, message);
            this.setTooltip(Tooltip.create(message));
            this.sprite = sprite;
        }

        @Override
        protected void renderIcon(final GuiGraphics graphics) { graphics.blitSprite(RenderPipelines.GUI_TEXTURED, this.sprite, this.getX() + 2, this.getY() + 2, 18, 18); }
    }

    abstract static class ScreenButton extends AbstractButton {
        private boolean selected;

        protected ScreenButton(final int x, final int y) { super(x, y, 22, 22, CommonComponents.EMPTY); }

        protected ScreenButton(final int x, final int y, final Component message) { super(x, y, 22, 22, message); }

        @Override
        public void renderContents(final GuiGraphics graphics, final int mouseX, final int mouseY, final float partialTick) {
            final Identifier identifier;
            // The frame sprite follows a fixed priority: disabled, then selected, then hovered or
            // focused, then normal.
            if (!this.active) identifier = BUTTON_DISABLED_SPRITE;
            else if (this.selected) identifier = BUTTON_SELECTED_SPRITE;
            else if (this.isHoveredOrFocused()) identifier = BUTTON_HIGHLIGHTED_SPRITE;
            else identifier = BUTTON_SPRITE;

            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, identifier, this.getX(), this.getY(), this.width, this.height);
            // The icon is drawn after the frame so it appears on top.
            this.renderIcon(graphics);
        }

        protected abstract void renderIcon(final GuiGraphics graphics);

        public boolean isSelected() { return this.selected; }

        public void setSelected(final boolean selected) { this.selected = selected; }

        @Override
        public void updateWidgetNarration(final NarrationElementOutput output) { this.defaultButtonNarrationText(output); }
    }
}
