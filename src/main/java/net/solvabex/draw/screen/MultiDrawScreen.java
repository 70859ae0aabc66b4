/*
 * Lets the player paint on a grid of canvas tiles. Each tile is a DrawingColor array of
 * drawZoneWidth × drawZoneHeight pixels, held in draws at index x + y * canvasWidthBlocks, with
 * null for grid cells that have no tile. The constructor reads the player's inventory for crayon
 * durability and stamp masks, and init sizes the stamp grid and creates one dynamic texture per
 * tile. render draws everything each frame and, while mousePressed is set by mouseClicked, calls
 * pressInDrawZone to paint with the brush, a stamp or the bucket; each changed pixel updates draws
 * and its texture together and spends one crayon use. onClose frees the textures, packs the tiles
 * for finishDraw and sends the server how many uses each colour lost.
 */
package net.solvabex.draw.screen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.solvabex.draw.blocks.CanvasConnection;
import net.solvabex.draw.init.ModDataComponent;
import net.solvabex.draw.init.ModItemTags;
import net.solvabex.draw.init.ModItems;
import net.solvabex.draw.items.Crayon;
import net.solvabex.draw.items.StampsShapes;
import net.solvabex.draw.packets.DamageDrawEquipmentC2SPayload;
import net.solvabex.draw.utils.DrawPacker;
import net.solvabex.draw.utils.DrawingColor;
import net.solvabex.draw.utils.DrawingTextureManager;
import net.solvabex.draw.utils.DrawingTools;
import net.solvabex.draw.utils.UVCalculator;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector2i;

import oshi.util.tuples.Pair;

/**
 * Subclasses supply the background texture, its bordered size, the UVs for each connection type
 * and the GUI scale factor, and receive the packed tiles through finishDraw.
 */
public abstract class MultiDrawScreen extends Screen {
    public final int drawZoneWidth;
    public final int drawZoneHeight;
    public final int canvasWidthBlocks;
    public final int canvasHeightBlocks;
    /**
     * Holds the current value of every DrawingTools entry, seeded with its default; values are
     * read back through tool.getType().cast, so BUCKET is read as a Boolean and SCALE as an
     * Integer.
     */
    public final Map<DrawingTools, Object> tools = new HashMap<>();
    /**
     * Colour being painted, where DrawingColor.NONE is the eraser. It stays null when the
     * inventory has no crayon; hasCrayons is then false and both the preview and the call to
     * pressInDrawZone are skipped.
     */
    protected DrawingColor currentColor = null;
    private boolean hasCrayons = false;
    /**
     * Index into stamps of the selected stamp, or -1 for the square brush; it is an index into the
     * whole list, so the selection survives page changes.
     */
    protected int currentStamp = -1;
    /**
     * Set by any click and cleared on release; render paints on every frame while it is true, so
     * holding the button drags the brush.
     */
    private boolean mousePressed = false;
    /**
     * Tile pixel arrays indexed x + y * canvasWidthBlocks, each tile indexed localX + localY *
     * drawZoneWidth; edited in place and packed as they are in onClose.
     */
    public final DrawingColor[][] draws;
    /**
     * Connection type per grid cell, indexed like draws; a null cell gets no background.
     */
    public final CanvasConnection.ConnectionType[] connections;
    /**
     * Distinct colours that can still be picked; checkCrayon removes a colour when its uses reach
     * zero, while its key stays in uses.
     */
    public final List<DrawingColor> crayons = new ArrayList<>();
    /**
     * Remaining durability per colour, summed over every crayon stack of that colour in the
     * inventory.
     */
    public final Map<DrawingColor, Integer> uses = new LinkedHashMap<>();
    /**
     * Copy of uses made at the end of the constructor; onClose subtracts the final uses from it to
     * get what was spent.
     */
    public final Map<DrawingColor, Integer> usesCompare;
    public final BlockPos clickedPos;
    public final BlockPos origin;
    protected BlockPos[] drawingPositions;
    /**
     * One entry per stamp item that has shape data: the shape, its unpacked 7 × 7 mask indexed cx
     * + cy * 7, and the item's display name for the tooltip.
     */
    public final List<Pair<Pair<StampsShapes, boolean[]>, String>> stamps = new ArrayList<>();
    /**
     * stampsPerColumns counts stamp slots stacked vertically and stampsPerRow counts slots placed
     * side by side; init recomputes both from the screen size.
     */
    private int stampsPerColumns = 1;
    private int stampsPerRow = 1;
    /**
     * 1-based page shown; maxStampPage is 0 when there are no stamps.
     */
    private int currentStampPage = 1;
    private int maxStampPage = 0;
    private Button previousPage;
    private Button nextPage;

    /**
     * The arrays are stored by reference, so painting changes the caller's draws and connections
     * arrays directly; poses is kept as drawingPositions.
     */
    public MultiDrawScreen(BlockPos origin, BlockPos clickedPos, int tileDrawZoneWidth, int tileDrawZoneHeight, int canvasWidthBlocks, int canvasHeightBlocks, DrawingColor[][] draws, CanvasConnection.ConnectionType[] connections, BlockPos[] poses) {
        super(Component.literal(""));
        for (DrawingTools tool : DrawingTools.values()) {
            tools.put(tool, tool.getDefaultValue());
        }
        this.clickedPos = clickedPos;
        this.origin = origin;
        this.drawZoneWidth = tileDrawZoneWidth;
        this.drawZoneHeight = tileDrawZoneHeight;
        this.canvasWidthBlocks = canvasWidthBlocks;
        this.canvasHeightBlocks = canvasHeightBlocks;
        this.connections = connections;
        this.draws = draws;
        this.drawingPositions = poses;

        // plr is dereferenced without a null check, so this needs a player in the world.
        LocalPlayer plr = Minecraft.getInstance().player;

        //noinspection DataFlowIssue
        for (ItemStack itm : plr.getInventory().getNonEquipmentItems()) {
            if (itm.is(ModItemTags.ALL_CRAYONS)) {
                // For the first stack of a colour computeIfPresent does nothing and
                // computeIfAbsent inserts its remaining durability; for later stacks the first
                // call adds and the second does nothing. Example: two red crayons with max damage
                // 64 and damage 10 and 0 give 54, then 118.
                this.uses.computeIfPresent(((Crayon) itm.getItem()).getColor(), (key, value) -> value + (itm.getMaxDamage() - itm.getDamageValue()));
                this.uses.computeIfAbsent(((Crayon) itm.getItem()).getColor(), key -> itm.getMaxDamage() - itm.getDamageValue());
                if (!this.crayons.contains(((Crayon) itm.getItem()).getColor())) {
                    this.crayons.add(((Crayon) itm.getItem()).getColor());
                }
                // currentColor starts as the first crayon found, and the check below swaps an
                // eraser (NONE) for the next crayon seen, so the eraser ends up selected only when
                // every crayon found is an eraser.
                if (!hasCrayons) {
                    hasCrayons = true;
                    this.currentColor = ((Crayon) itm.getItem()).getColor();
                }
                if (currentColor == DrawingColor.NONE && hasCrayons) {
                    this.currentColor = ((Crayon) itm.getItem()).getColor();
                }
            }
            // Only stamps carrying shape data are listed; the mask is unpacked once here so render
            // and pressInDrawZone can index it directly.
            if (itm.is(ModItems.STAMP) && itm.has(ModDataComponent.STAMP_SHAPE_DATA.get())) {
                this.stamps.add(new Pair<>(new Pair<>(itm.get(ModDataComponent.STAMP_SHAPE_DATA.get()).shape(), DrawPacker.unpackStamp(itm.get(ModDataComponent.STAMP_SHAPE_DATA.get()).customStampShape())), itm.getDisplayName().getString()));
            }
        }

        this.usesCompare = new LinkedHashMap<>(uses);
    }

    @Override
    protected void init() {
        super.init();

        // the whole canvas with its borders, as render draws it
        int backgroundWidth = this.drawZoneWidth * (this.canvasWidthBlocks - 1) + this.getBackgroundTextureWithBordersWidth();
        // leftPos is where that scaled background starts when centred; the stamp grid is sized to
        // stay right of its right edge.
        int leftPos = (this.width - backgroundWidth * this.getScaleFactor()) / 2;

        // Reset so that a repeated init counts from scratch instead of growing on the previous
        // result.
        stampsPerRow = 1;
        stampsPerColumns = 1;

        // Adds stamp rows while another 46-pixel row plus 70 pixels of margin still fit. Example:
        // height 240 gives 116, 162 and 208, all under 240, and stops at 4 rows because 254 does
        // not fit.
        while (this.stampsPerColumns * 46 + 70 < this.height) {
            this.stampsPerColumns++;
        }
        // Adds columns while the grid's left edge, width - (columns * 43 + 55), stays right of the
        // canvas. Example: width 480 and a canvas ending at 340: 382 > 340 allows 2 columns, then
        // 339 stops the loop.
        while (this.width - (this.stampsPerRow * 43 + 55) > leftPos + backgroundWidth * this.getScaleFactor()) {
            this.stampsPerRow++;
        }

        // ceilDiv counts partial pages, so 5 stamps at 2 × 2 per page make 2 pages and no stamps
        // make 0. The clamp keeps the page within 1..maxStampPage after a resize, and at 1 when
        // there are no stamps.
        this.maxStampPage = Math.ceilDiv(this.stamps.size(), this.stampsPerColumns * this.stampsPerRow);
        this.currentStampPage = Math.max(1, Math.min(this.currentStampPage, this.maxStampPage));

        // Slots are laid out leftward from x = width - 10, each 37 wide and 43 apart;
        // lastStampStartX is the left edge of the leftmost slot, and the page buttons are placed
        // from these two values.
        int firstStampStartX = this.width - 43;
        int lastStampStartX = this.width - 10 - (this.stampsPerRow - 1) * 43 - 37;

        // With a single column the two buttons sit side by side near the right edge, otherwise
        // they spread under the outer slots; both lambdas keep the page within 1..maxStampPage.
        this.previousPage = Button.builder(Component.literal("<"), btn -> {
            if (currentStampPage != 1) currentStampPage--;
        })
                .size(20, 20)
                .pos(this.stampsPerRow == 1 ? firstStampStartX - 5 : lastStampStartX + 8, this.height - 30)
                .build();
        this.nextPage = Button.builder(Component.literal(">"), btn -> {
            if (currentStampPage != this.maxStampPage) currentStampPage++;
        })
                .size(20, 20)
                .pos(this.stampsPerRow == 1 ? firstStampStartX + 22 : firstStampStartX + 8, this.height - 30)
                .build();

        // Page buttons appear only with more than one page; render's page counter uses the same
        // test.
        if (maxStampPage > 1) {
            this.addRenderableWidget(this.previousPage);
            this.addRenderableWidget(this.nextPage);
        }

        // Creates one dynamic texture per existing tile, named drawing_screen_current_drawing_
        // followed by x, "x" and y; drawDraw, pressInDrawZone and onClose reach the texture by
        // that same name.
        for (int y = 0; y < this.canvasHeightBlocks; y++) {
            for (int x = 0; x < this.canvasWidthBlocks; x++) {
                if (this.draws[x + y * this.canvasWidthBlocks] != null) {
                    DrawingTextureManager.newTexture(this.drawZoneWidth, this.drawZoneHeight, "drawing_screen_current_drawing_" + x + "x" + y).setImageAndUpdate(this.draws[x + y * this.canvasWidthBlocks]);
                }
            }
        }
    }

    public @NotNull abstract Identifier getBackgroundTexture();
    public abstract UVCalculator getUVCalculatorFromConnections(CanvasConnection.ConnectionType type);
    /**
     * Border sizes are in drawing pixels, and getScaleFactor is the number of GUI pixels per
     * drawing pixel used for every canvas position.
     */
    public abstract int getBackgroundTextureWithBordersWidth();
    public abstract int getBackgroundTextureWithBordersHeight();
    public abstract int getScaleFactor();

    @Override
    public boolean mouseClicked(@NotNull MouseButtonEvent event, boolean doubleClick) {
        // Set before the hit tests, so a click on the canvas starts painting on the next frame; a
        // click on a control also sets it, but render only paints while the cursor is over a tile.
        this.mousePressed = true;

        int xStart = 4;
        int yStart = 4;
        int xOffset = 0;

        for (int i = 0; i < DrawingTools.values().length; i++) {
            DrawingTools tool = DrawingTools.values()[i];
            // The icon is raised by an offset that depends on the tool's value, so the hit box
            // moves with the drawn icon.
            int offset = tool.getTextureFromValueOffset(tool.getType().cast(this.tools.get(tool)));
            boolean hovered = isZoneHovered(event.x(), event.y(), xStart + xOffset, xStart + xOffset + 24, yStart - offset, yStart + 24 - offset);
            if (hovered) {
                // Stores whatever onClick returns for the current value as the tool's new value.
                this.tools.replace(tool, tool.getType().cast(tool.onClick(tool.getType().cast(this.tools.get(tool)))));
                return true;
            }
            xOffset += 24;
        }

        int i = 0;
        // Crayons are drawn at double size when there are at most 16 colours. The stack is
        // anchored so its bottom meets the screen bottom, with one extra row when the eraser
        // exists, because the eraser is twice as tall. Example: 5 colours including the eraser at
        // scale 2 give a height of 10 each and startY = height - 60.
        int crayonScale = this.uses.size() <= 16 ? 2 : 1;
        int fullyExtendedOffset = (6 * crayonScale);
        int crayonWidth = (27 * crayonScale);
        int crayonHeight = (5 * crayonScale);
        // startX is negative so crayons tuck partly off the left edge; the selected one slides out
        // by fullyExtendedOffset.
        int startX = -6 * crayonScale;
        int startY = this.height - (this.uses.size() * crayonHeight + (this.uses.getOrDefault(DrawingColor.NONE, null) != null ? crayonHeight : 0));
        // Walks the colours in sort order and advances i twice after the eraser, so the next
        // crayon starts below its double height.
        for (DrawingColor color : sortCrayonList(this.crayons)) {
            boolean hovered = isCrayonHovered(event.x(), event.y(), startX + (color == this.currentColor ? fullyExtendedOffset : 0), startY + (i * crayonHeight), startX + crayonWidth + (color == this.currentColor ? fullyExtendedOffset : 0), startY + crayonHeight + (i * crayonHeight) + (color != DrawingColor.NONE ? 0 : crayonHeight), color == DrawingColor.NONE, crayonScale);
            if (hovered) {
                this.currentColor = color;
                return true;
            }
            i++;
            if (color == DrawingColor.NONE) {
                i++;
            }
        }

        startX = this.width - 10;
        startY = 10;

        // Index of the first stamp on the current page; both loops stop early when the last page
        // runs out of stamps.
        int stampIndex = this.stampsPerColumns * this.stampsPerRow * (currentStampPage - 1);

        for (int y = 0; y < this.stampsPerColumns && stampIndex != this.stamps.size(); y++) {
            int x = 0;
            for (; x < this.stampsPerRow && stampIndex != this.stamps.size(); stampIndex++, x++) {
                if (isZoneHovered(event.x(), event.y(), startX - x * 43 - 37, startX - x * 43, startY + (y * 46), startY + (y * 46) + 40)) {
                    // Clicking the selected stamp again clears it and returns to the square brush.
                    if (this.currentStamp == stampIndex) {
                        this.currentStamp = -1;
                    } else {
                        this.currentStamp = stampIndex;
                    }
                    return true;
                }
            }
        }

        // Reached only when nothing above was hit, so the page buttons and other widgets still
        // receive the click.
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseReleased(@NotNull MouseButtonEvent event) {
        // Clearing this stops painting and lets render re-arm the bucket.
        this.mousePressed = false;
        return super.mouseReleased(event);
    }

    @Override
    public void render(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        super.render(graphics, mouseX, mouseY, delta);

        int xStart = 4;
        int yStart = 4;
        int xOffset = 0;

        for (int i = 0; i < DrawingTools.values().length; i++) {
            DrawingTools tool = DrawingTools.values()[i];
            int offset = tool.getTextureFromValueOffset(tool.getType().cast(this.tools.get(tool)));
            boolean hovered = isZoneHovered(mouseX, mouseY, xStart + xOffset, xStart + xOffset + 24, yStart - offset, yStart + 24 - offset);
            // Every icon is shifted by getHovered() except a Boolean tool whose value is false and
            // which is under the cursor; that one keeps its base position.
            if (!hovered || !(tool.getType().cast(this.tools.get(tool)) instanceof Boolean booleanValue) || booleanValue) {
                offset -= tool.getHovered();
            }
            graphics.blit(tool.getTextureFromValue(tool.getType().cast(this.tools.get(tool))), xStart + xOffset, yStart - offset, xStart + xOffset + 24, yStart + 24 - offset, 0, 1, 0, 1);
            xOffset += 24;
        }

        // xOff and yOff are how much wider and taller the bordered background is than a tile, and
        // each side flagged by the connection's getDirs() receives half of it. Example: bordered
        // width 20 and tile width 16 add 2 drawing pixels on a flagged side, times the scale
        // factor.
        int xOff = this.getBackgroundTextureWithBordersWidth() - this.drawZoneWidth;
        int yOff = this.getBackgroundTextureWithBordersHeight() - this.drawZoneHeight;

        // Centres the tiles themselves, without borders, on the screen.
        int leftPos = (this.width - this.drawZoneWidth * this.canvasWidthBlocks * this.getScaleFactor()) / 2;
        int topPos = (this.height - this.drawZoneHeight * this.canvasHeightBlocks * this.getScaleFactor()) / 2;

        for (int y = 0; y < this.canvasHeightBlocks; y++) {
            for (int x = 0; x < this.canvasWidthBlocks; x++) {
                CanvasConnection.ConnectionType type = this.connections[x + y * this.canvasWidthBlocks];
                if (type != null) {
                    UVCalculator uvs = this.getUVCalculatorFromConnections(type);

                    int lOff = type.getDirs().l() ? xOff / 2 : 0;
                    int uOff = type.getDirs().u() ? yOff / 2 : 0;
                    int rOff = type.getDirs().r() ? xOff / 2 : 0;
                    int dOff = type.getDirs().d() ? yOff / 2 : 0;

                    graphics.blit(this.getBackgroundTexture(), leftPos + x * this.drawZoneWidth * this.getScaleFactor() - lOff * this.getScaleFactor(), topPos + y * this.drawZoneHeight * this.getScaleFactor() - uOff * this.getScaleFactor(), leftPos + (x + 1) * this.drawZoneWidth * this.getScaleFactor() + rOff * this.getScaleFactor(), topPos + (y + 1) * this.drawZoneHeight * this.getScaleFactor() + dOff * this.getScaleFactor(), uvs.getU0(), uvs.getU1(), uvs.getV0(), uvs.getV1());
                }
            }
        }

        int drawZoneLeftPos = (this.width - this.drawZoneWidth * this.canvasWidthBlocks * this.getScaleFactor()) / 2;
        int drawZoneTopPos = (this.height - this.drawZoneHeight * this.canvasHeightBlocks * this.getScaleFactor()) / 2;
        int drawZoneRightPos = drawZoneLeftPos + this.drawZoneWidth * this.canvasWidthBlocks * this.getScaleFactor() - 1;
        int drawZoneBottomPos = drawZoneTopPos + this.drawZoneHeight * this.canvasHeightBlocks * this.getScaleFactor() - 1;
        // Snaps the mouse to the grid of scaled drawing pixels. Example: left 100, scale factor 4,
        // mouse at 107 gives floor(7 / 4) = 1, so mouseXZone is 104 and pixelX is 1.
        int mouseXZone = (int) (Math.floor((mouseX - drawZoneLeftPos) / (double) this.getScaleFactor()) * this.getScaleFactor() + drawZoneLeftPos);
        int mouseYZone = (int) (Math.floor((mouseY - drawZoneTopPos) / (double) this.getScaleFactor()) * this.getScaleFactor() + drawZoneTopPos);

        this.drawDraw(graphics, drawZoneLeftPos, drawZoneTopPos);

        int scale = (Integer) DrawingTools.SCALE.getType().cast(this.tools.get(DrawingTools.SCALE));
        // Turns the brush size into a centring shift: sizes 1 to 5 give 1, 1, 2, 2, 3.
        int scaleOffset = (scale - 1) / 2 + 1;

        if (mouseX >= drawZoneLeftPos && mouseX <= drawZoneRightPos && mouseY >= drawZoneTopPos && mouseY <= drawZoneBottomPos) {
            int pixelX = (mouseXZone - drawZoneLeftPos) / this.getScaleFactor();
            int pixelY = (mouseYZone - drawZoneTopPos) / this.getScaleFactor();

            //Only preview and draw over an existing canvas tile
            if (this.draws[Math.floorDiv(pixelX, this.drawZoneWidth) + Math.floorDiv(pixelY, this.drawZoneHeight) * this.canvasWidthBlocks] != null) {
                // No preview in bucket mode, and none for the eraser (NONE) either.
                if (!(Boolean) DrawingTools.BUCKET.getType().cast(this.tools.get(DrawingTools.BUCKET))) {
                    if (this.currentStamp != -1 && this.currentColor != DrawingColor.NONE && this.hasCrayons) {
                        // The stamp covers 7 × scale pixels, each mask cell repeated scale times,
                        // starting 3 + (scaleOffset - 1) * 7 pixels up and left of the cursor.
                        // Example: scale 3 gives scaleOffset 2, so the 21 × 21 stamp spans pixelX
                        // - 10 to pixelX + 10.
                        for (int y = 0; y < 7 * scale; y++) {
                            for (int x = 0; x < 7 * scale; x++) {
                                if (this.stamps.get(this.currentStamp).getA().getB()[Math.floorDiv(x, scale) + Math.floorDiv(y, scale) * 7]) {
                                    int stampPixelX = pixelX - 3 - (scaleOffset - 1) * 7 + x;
                                    int stampPixelY = pixelY - 3 - (scaleOffset - 1) * 7 + y;
                                    // Pixels outside the whole canvas or on a missing tile are not
                                    // previewed, the same bounds and tile checks pressInDrawZone
                                    // applies when painting.
                                    if (stampPixelX >= 0 && stampPixelY >= 0 && stampPixelX <= this.drawZoneWidth * this.canvasWidthBlocks - 1 && stampPixelY <= this.drawZoneHeight * this.canvasHeightBlocks - 1 && this.draws[Math.floorDiv(stampPixelX, this.drawZoneWidth) + Math.floorDiv(stampPixelY, this.drawZoneHeight) * this.canvasWidthBlocks] != null) {
                                        // Each preview cell is one scaled drawing pixel, since its
                                        // right and bottom edges lie one scale factor beyond its
                                        // left and top.
                                        graphics.fill(mouseXZone - this.getScaleFactor() * (((scaleOffset - 1) * 7) + 3) + this.getScaleFactor() * x, mouseYZone - this.getScaleFactor() * (((scaleOffset - 1) * 7) + 3) + this.getScaleFactor() * y, mouseXZone - this.getScaleFactor() * (((scaleOffset - 1) * 7) + 2) + this.getScaleFactor() * x, mouseYZone - this.getScaleFactor() * (((scaleOffset - 1) * 7) + 2) + this.getScaleFactor() * y, this.currentColor.getColor());
                                    }
                                }
                            }
                        }
                    } else if (this.currentColor != DrawingColor.NONE && this.hasCrayons) {
                        // The square brush covers scale × scale pixels from pixelX - scaleOffset +
                        // 1: size 3 spans pixelX - 1 to pixelX + 1, while size 4 reaches one
                        // further right and down, pixelX - 1 to pixelX + 2.
                        for (int y = 0; y < scale; y++) {
                            for (int x = 0; x < scale; x++) {
                                int stampPixelX = pixelX - scaleOffset + 1 + x;
                                int stampPixelY = pixelY - scaleOffset + 1 + y;
                                if (stampPixelX >= 0 && stampPixelY >= 0 && stampPixelX <= this.drawZoneWidth * this.canvasWidthBlocks - 1 && stampPixelY <= this.drawZoneHeight * this.canvasHeightBlocks - 1 && this.draws[Math.floorDiv(stampPixelX, this.drawZoneWidth) + Math.floorDiv(stampPixelY, this.drawZoneHeight) * this.canvasWidthBlocks] != null) {
                                    graphics.fill(mouseXZone - this.getScaleFactor() * (scaleOffset - 1) + this.getScaleFactor() * x, mouseYZone - this.getScaleFactor() * (scaleOffset - 1) + this.getScaleFactor() * y, mouseXZone - this.getScaleFactor() * (scaleOffset - 2) + this.getScaleFactor() * x, mouseYZone - this.getScaleFactor() * (scaleOffset - 2) + this.getScaleFactor() * y, this.currentColor.getColor());
                                }
                            }
                        }
                    }
                }

                // Called on every frame the button is held, also in bucket mode, where bucketUsed
                // allows only one fill per press.
                if (this.mousePressed && this.hasCrayons) {
                    this.pressInDrawZone(mouseXZone, mouseYZone, drawZoneLeftPos, drawZoneTopPos);
                }
            }
        }

        // Re-arms the bucket once the button is released.
        if (!this.mousePressed) this.bucketUsed = false;

        int i = 0;
        int crayonScale = this.uses.size() <= 16 ? 2 : 1;
        int extendedOffset = (3 * crayonScale);
        int fullyExtendedOffset = (6 * crayonScale);
        int crayonWidth = (27 * crayonScale);
        int crayonHeight = (5 * crayonScale);
        int startX = -6 * crayonScale;
        // This geometry has to match mouseClicked exactly, or clicks would miss the crayons as
        // drawn.
        int startY = this.height - (this.uses.size() * crayonHeight + (this.uses.getOrDefault(DrawingColor.NONE, null) != null ? crayonHeight : 0));

        for (DrawingColor color : sortCrayonList(this.crayons)) {
            boolean hovered = isCrayonHovered(mouseX, mouseY, startX + (color == this.currentColor ? fullyExtendedOffset : 0), startY + (i * crayonHeight), startX + crayonWidth + (color == this.currentColor ? fullyExtendedOffset : 0), startY + crayonHeight + (i * crayonHeight) + (color != DrawingColor.NONE ? 0 : crayonHeight), color == DrawingColor.NONE, crayonScale);

            // A hovered crayon slides out by half of the selected offset, and the eraser uses its
            // own texture.
            graphics.blit(Identifier.fromNamespaceAndPath("draw", "textures/gui/crayons/" + (color == DrawingColor.NONE ? "eraser" : color.getSerializedName()) + ".png"), startX + (color == this.currentColor ? fullyExtendedOffset : (hovered ? extendedOffset : 0)), startY + (i * crayonHeight), startX + crayonWidth + (color == this.currentColor ? fullyExtendedOffset : (hovered ? extendedOffset : 0)), startY + crayonHeight + (i * crayonHeight) + (color != DrawingColor.NONE ? 0 : crayonHeight), 0, 1, 0, 1);
            i++;

            if (color == DrawingColor.NONE) {
                i++;
            }
        }

        // A second pass draws the tooltip only after every crayon has been drawn.
        i = 0;

        for (DrawingColor color : sortCrayonList(this.crayons)) {
            boolean hovered = isCrayonHovered(mouseX, mouseY, startX + (color == this.currentColor ? fullyExtendedOffset : 0), startY + (i * crayonHeight), startX + crayonWidth + (color == this.currentColor ? fullyExtendedOffset : 0), startY + crayonHeight + (i * crayonHeight) + (color != DrawingColor.NONE ? 0 : crayonHeight), color == DrawingColor.NONE, crayonScale);

            if (hovered) {
                // Shows the item name and the remaining uses read from uses.
                List<ClientTooltipComponent> components = List.of(ClientTooltipComponent.create(Component.translatable("item.draw." + (color == DrawingColor.NONE ? "eraser" : color.getSerializedName()) + (color == DrawingColor.NONE ? "" : "_crayon")).getVisualOrderText()), ClientTooltipComponent.create(Component.translatable("tooltip.draw.remaining_uses", this.uses.get(color)).getVisualOrderText()));

                graphics.renderTooltip(Minecraft.getInstance().font, components, mouseX, mouseY, DefaultTooltipPositioner.INSTANCE, null);
            }
            i++;

            if (color == DrawingColor.NONE) {
                i++;
            }
        }

        startX = this.width - 10;
        startY = 10;

        int stampIndex = this.stampsPerRow * this.stampsPerColumns * (currentStampPage - 1);

        for (int y = 0; y < this.stampsPerColumns && stampIndex != this.stamps.size(); y++) {
            int x = 0;
            for (; x < this.stampsPerRow && stampIndex != this.stamps.size(); stampIndex++, x++) {
                Pair<Pair<StampsShapes, boolean[]>, String> entry = this.stamps.get(stampIndex);

                boolean hovered = isZoneHovered(mouseX, mouseY, startX - x * 43 - 37, startX - x * 43, startY + (y * 46), startY + (y * 46) + 40);

                // stamp.png holds two halves side by side: the left half for an idle slot, the
                // right half for a hovered or selected one.
                graphics.blit(Identifier.fromNamespaceAndPath("draw", "textures/gui/stamp.png"), startX - x * 43 - 37, startY + (y * 46), startX - x * 43, startY + (y * 46) + 40, !hovered && stampIndex != this.currentStamp ? 0 : 0.5F, !hovered && stampIndex != this.currentStamp ? 0.5F : 1, 0, 1);

                if (hovered || stampIndex == this.currentStamp) {
                    // The mask is drawn as 5 × 5 cells inset by 1 and 4 pixels inside the slot;
                    // the 35 × 35 calculator matches 7 cells of 5, and setZone selects the region
                    // of full_carved.png for cell cx, cy.
                    UVCalculator calculator = new UVCalculator(35, 35);

                    for (int cy = 0; cy < 7; cy++) {
                        for (int cx = 0; cx < 7; cx++) {
                            if (entry.getA().getB()[cx + cy * 7]) {
                                calculator.setZone(cx * 5, cy * 5, 5, 5);
                                graphics.blit(Identifier.fromNamespaceAndPath("draw", "textures/gui/stamps/full_carved.png"), startX - x * 43 - 37 + cx * 5 + 1, startY + (y * 46) + cy * 5 + 4, startX - x * 43 - 37 + cx * 5 + 6, startY + (y * 46) + cy * 5 + 9, calculator.getU0(), calculator.getU1(), calculator.getV0(), calculator.getV1());
                            }
                        }
                    }
                }
            }
        }

        // Second pass so stamp tooltips are drawn after every stamp slot.
        stampIndex = this.stampsPerRow * this.stampsPerColumns * (currentStampPage - 1);

        for (int y = 0; y < this.stampsPerColumns && stampIndex != this.stamps.size(); y++) {
            int x = 0;
            for (; x < this.stampsPerRow && stampIndex != this.stamps.size(); stampIndex++, x++) {
                Pair<Pair<StampsShapes, boolean[]>, String> entry = this.stamps.get(stampIndex);

                boolean hovered = isZoneHovered(mouseX, mouseY, startX - x * 43 - 37, startX - x * 43, startY + (y * 46), startY + (y * 46) + 40);

                if (hovered) {
                    List<ClientTooltipComponent> components = List.of(ClientTooltipComponent.create(Component.literal(entry.getB()).getVisualOrderText()));

                    graphics.renderTooltip(Minecraft.getInstance().font, components, mouseX, mouseY, DefaultTooltipPositioner.INSTANCE, null);
                }
            }
        }

        // Tool tooltips come last, using the same icon geometry as the first loop.
        xOffset = 0;

        for (int j = 0; j < DrawingTools.values().length; j++) {
            DrawingTools tool = DrawingTools.values()[j];
            int offset = tool.getTextureFromValueOffset(tool.getType().cast(this.tools.get(tool)));
            boolean hovered = isZoneHovered(mouseX, mouseY, xStart + xOffset, xStart + xOffset + 24, yStart - offset, yStart + 24 - offset);
            if (hovered) {
                List<ClientTooltipComponent> components = List.of(ClientTooltipComponent.create(Component.literal(tool.getTooltipText(tool.getType().cast(this.tools.get(tool)))).getVisualOrderText()));

                graphics.renderTooltip(Minecraft.getInstance().font, components, mouseX, mouseY, DefaultTooltipPositioner.INSTANCE, null);
            }
            xOffset += 24;
        }

        if (this.maxStampPage > 1) {
            // Centres the page text between the buttons' inner edges and aligns it to their
            // bottom. Example: previous at 300, next at 360, text 20 wide gives 320 + (40 - 20) /
            // 2 = 330.
            String page = this.currentStampPage + "/" + this.maxStampPage;
            int pageTextLength = Minecraft.getInstance().font.width(page);

            graphics.drawString(Minecraft.getInstance().font, page, this.previousPage.getX() + 20 + ((this.nextPage.getX() - (this.previousPage.getX() + 20)) - pageTextLength) / 2, this.previousPage.getY() + 20 - Minecraft.getInstance().font.lineHeight, -1);
        }
    }

    /**
     * Inclusive on all four edges, so a zone from x1 to x2 is x2 - x1 + 1 pixels wide.
     */
    public static boolean isZoneHovered(double mouseX, double mouseY, int x1, int x2, int y1, int y2) {
        return mouseX >= x1 && mouseX <= x2 && mouseY >= y1 && mouseY <= y2;
    }

    /**
     * int overload used by render; widens to double.
     */
    public static boolean isZoneHovered(int mouseX, int mouseY, int x1, int x2, int y1, int y2) {
        return isZoneHovered((double) mouseX, (double) mouseY, x1, x2, y1, y2);
    }

    /**
     * The eraser's hit zone ends 11 × crayonScale pixels short of its drawn right edge.
     */
    private static boolean isCrayonHovered(int mouseX, int mouseY, int crayonStartX, int crayonStartY, int crayonEndX, int crayonEndY, boolean isEraser, int crayonScale) {
        return isZoneHovered(mouseX, mouseY, crayonStartX, crayonEndX - (isEraser ? 11 * crayonScale : 0), crayonStartY, crayonEndY);
    }

    private static boolean isCrayonHovered(double mouseX, double mouseY, int crayonStartX, int crayonStartY, int crayonEndX, int crayonEndY, boolean isEraser, int crayonScale) {
        return isZoneHovered(mouseX, mouseY, crayonStartX, crayonEndX - (isEraser ? 11 * crayonScale : 0), crayonStartY, crayonEndY);
    }

    /**
     * Returns a new list ordered by getSortId and leaves the argument unchanged.
     */
    public static List<DrawingColor> sortCrayonList(List<DrawingColor> set) {
        return set.stream().sorted((e1, e2) -> {
            byte e1Num = e1.getSortId();
            byte e2Num = e2.getSortId();
            return Byte.compare(e1Num, e2Num);
        }).toList();
    }

    /**
     * Paints at the drawing pixel under posX, posY, already snapped by render. The brush and
     * stamps only change pixels inside the canvas, on an existing tile and not already
     * currentColor, at one use each, and stop as soon as the colour runs out; the eraser (NONE)
     * paints through the same path. The bucket fills the connected region once per press.
     */
    public void pressInDrawZone(int posX, int posY, int drawZoneLeftPos, int drawZoneTopPos) {
        int columns = 0;
        for (DrawingColor[] column : this.draws) {
            if (column != null) columns++;
        }
        int pixelX = (posX - drawZoneLeftPos) / this.getScaleFactor();
        int pixelY = (posY - drawZoneTopPos) / this.getScaleFactor();

        if (!(Boolean) DrawingTools.BUCKET.getType().cast(this.tools.get(DrawingTools.BUCKET))) {
            if (this.currentStamp != -1) {
                int scale = (Integer) DrawingTools.SCALE.getType().cast(this.tools.get(DrawingTools.SCALE));
                int scaleOffset = (scale - 1) / 2 + 1;
                for (int y = 0; y < 7 * scale; y++) {
                    for (int x = 0; x < 7 * scale; x++) {
                        if (!this.stamps.get(this.currentStamp).getA().getB()[Math.floorDiv(x, scale) + Math.floorDiv(y, scale) * 7]) {
                            continue;
                        }

                        // Same origin as render's preview: pixelX - 7 * scaleOffset + 4 equals
                        // pixelX - 3 - (scaleOffset - 1) * 7.
                        int stampPixelX = pixelX - scaleOffset * 7 + 3 + 1 + x;
                        int stampPixelY = pixelY - scaleOffset * 7 + 3 + 1 + y;

                        // The bounds checks run first, so the % on these non-negative coordinates
                        // equals floorMod; skipping pixels that already have the colour means
                        // repainting them spends nothing.
                        if (stampPixelX >= 0 && stampPixelY >= 0 && stampPixelX <= this.drawZoneWidth * this.canvasWidthBlocks - 1 && stampPixelY <= this.drawZoneHeight * this.canvasHeightBlocks - 1 && this.uses.get(this.currentColor) > 0 && this.draws[Math.floorDiv(stampPixelX, this.drawZoneWidth) + Math.floorDiv(stampPixelY, this.drawZoneHeight) * this.canvasWidthBlocks] != null && this.draws[Math.floorDiv(stampPixelX, this.drawZoneWidth) + Math.floorDiv(stampPixelY, this.drawZoneHeight) * this.canvasWidthBlocks][stampPixelX % this.drawZoneWidth + stampPixelY % this.drawZoneHeight * this.drawZoneWidth] != this.currentColor) {
                            this.draws[Math.floorDiv(stampPixelX, this.drawZoneWidth) + Math.floorDiv(stampPixelY, this.drawZoneHeight) * this.canvasWidthBlocks][stampPixelX % this.drawZoneWidth + stampPixelY % this.drawZoneHeight * this.drawZoneWidth] = this.currentColor;
                            // Keeps the tile's texture in step with draws one pixel at a time.
                            DrawingTextureManager.getTexture("drawing_screen_current_drawing_", Math.floorDiv(stampPixelX, this.drawZoneWidth) + "x" + Math.floorDiv(stampPixelY, this.drawZoneHeight)).setPixelAndUpdate(this.currentColor, stampPixelX % this.drawZoneWidth, stampPixelY % this.drawZoneHeight);
                            this.uses.computeIfPresent(this.currentColor, (key, value) -> value - 1);
                            // When this use empties the colour, checkCrayon removes it and
                            // painting stops at once, leaving the rest of the stamp unpainted.
                            if (this.useCrayon()) {
                                return;
                            }
                        }
                    }
                }
            } else {
                int scale = (Integer) DrawingTools.SCALE.getType().cast(this.tools.get(DrawingTools.SCALE));
                int scaleOffset = (scale - 1) / 2 + 1;
                for (int y = 0; y < scale; y++) {
                    for (int x = 0; x < scale; x++) {
                        // Same covered square as render's brush preview.
                        int stampPixelX = pixelX - scaleOffset + 1 + x;
                        int stampPixelY = pixelY - scaleOffset + 1 + y;

                        if (stampPixelX >= 0 && stampPixelY >= 0 && stampPixelX <= this.drawZoneWidth * this.canvasWidthBlocks - 1 && stampPixelY <= this.drawZoneHeight * this.canvasHeightBlocks - 1 && this.uses.get(this.currentColor) > 0 && this.draws[Math.floorDiv(stampPixelX, this.drawZoneWidth) + Math.floorDiv(stampPixelY, this.drawZoneHeight) * this.canvasWidthBlocks] != null && this.draws[Math.floorDiv(stampPixelX, this.drawZoneWidth) + Math.floorDiv(stampPixelY, this.drawZoneHeight) * this.canvasWidthBlocks][stampPixelX % this.drawZoneWidth + stampPixelY % this.drawZoneHeight * this.drawZoneWidth] != this.currentColor) {
                            this.draws[Math.floorDiv(stampPixelX, this.drawZoneWidth) + Math.floorDiv(stampPixelY, this.drawZoneHeight) * this.canvasWidthBlocks][stampPixelX % this.drawZoneWidth + stampPixelY % this.drawZoneHeight * this.drawZoneWidth] = this.currentColor;
                            DrawingTextureManager.getTexture("drawing_screen_current_drawing_", Math.floorDiv(stampPixelX, this.drawZoneWidth) + "x" + Math.floorDiv(stampPixelY, this.drawZoneHeight)).setPixelAndUpdate(this.currentColor, stampPixelX % this.drawZoneWidth, stampPixelY % this.drawZoneHeight);
                            this.uses.computeIfPresent(this.currentColor, (key, value) -> value - 1);
                            // Stops the brush as soon as the colour runs out, as for stamps.
                            if (this.useCrayon()) {
                                return;
                            }
                        }
                    }
                }
            }
        } else {
            // One fill per press; render clears bucketUsed when the button is released.
            if (this.bucketUsed) {
                return;
            }

            DrawingColor clickedColor = this.getColorAt(pixelX, pixelY);
            // No fill outside the canvas or on a missing tile, when the region already has the
            // colour, or when the colour has no uses left.
            if (clickedColor == null || clickedColor == this.currentColor || this.uses.get(this.currentColor) <= 0) {
                return;
            }

            // Fill positions are indices into the stitched canvas, x + y * totalWidth. Example:
            // two 16-wide tiles give totalWidth 32, so index 40 is x 8, y 1, tile (0, 0), local
            // pixel 8 + 1 * 16 = 24.
            int[] bucketPixels = this.getBucketFill(pixelX, pixelY);
            Set<Vector2i> canvasesToUpdate = new HashSet<>();
            int totalWidth = this.drawZoneWidth * this.canvasWidthBlocks;

            for (int pos : bucketPixels) {
                int globalX = pos % totalWidth;
                int globalY = pos / totalWidth;

                int blockX = Math.floorDiv(globalX, this.drawZoneWidth);
                int blockY = Math.floorDiv(globalY, this.drawZoneHeight);
                canvasesToUpdate.add(new Vector2i(blockX, blockY));

                int localX = Math.floorMod(globalX, this.drawZoneWidth);
                int localY = Math.floorMod(globalY, this.drawZoneHeight);

                int blockIndex = blockX + blockY * this.canvasWidthBlocks;
                int pixelIndex = localX + localY * this.drawZoneWidth;

                DrawingColor[] draw = this.draws[blockIndex];
                if (draw != null) {
                    draw[pixelIndex] = this.currentColor;
                    // Each filled pixel costs one use; when the colour runs out the loop stops,
                    // leaving the pixels furthest from the click (in breadth-first order)
                    // unfilled.
                    this.uses.computeIfPresent(this.currentColor, (key, value) -> value - 1);
                    if (this.useCrayon()) {
                        break;
                    }
                }
            }

            // Set even when the fill stopped early, so the same press cannot start another fill;
            // each touched tile's texture is then rebuilt from its whole array.
            this.bucketUsed = true;
            for (Vector2i canvas : canvasesToUpdate) {
                DrawingTextureManager.getTexture("drawing_screen_current_drawing_", canvas.x + "x" + canvas.y).setImageAndUpdate(this.draws[canvas.x + canvas.y * this.canvasWidthBlocks]);
            }

            // The eraser plays a brush sound and any colour a bucket sound.
            if (this.currentColor == DrawingColor.NONE) {
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.BRUSH_GENERIC, 1F, 1F));
            } else {
                Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.BUCKET_EMPTY, 1F, 1F));
            }
        }
    }

    /**
     * Breadth-first flood fill over the stitched canvas, following the four edge neighbours that
     * hold exactly the start pixel's colour; the caller has already checked the start with
     * getColorAt. Pixels are marked visited when queued, so each index enters the queue once at
     * most and queue and result, sized to the whole canvas, cannot overflow. Missing tiles are
     * null in the stitched array and never match, so the fill stops at them.
     */
    private int[] getBucketFill(int startX, int startY) {
        int totalWidth = this.drawZoneWidth * this.canvasWidthBlocks;
        int totalHeight = this.drawZoneHeight * this.canvasHeightBlocks;
        DrawingColor[] global = this.createGlobalDrawing();

        int startIndex = startX + startY * totalWidth;
        DrawingColor searchedColor = global[startIndex];
        if (searchedColor == null) {
            return new int[0];
        }

        boolean[] visited = new boolean[global.length];
        int[] queue = new int[global.length];
        int[] result = new int[global.length];

        int head = 0;
        int tail = 0;
        int resultSize = 0;

        queue[tail++] = startIndex;
        visited[startIndex] = true;

        while (head < tail) {
            int index = queue[head++];
            result[resultSize++] = index;

            int x = index % totalWidth;
            int y = index / totalWidth;

            // x > 0 stops the left step from wrapping onto the end of the previous row; the other
            // three checks guard their own edges the same way.
            if (x > 0) {
                int next = index - 1;
                if (!visited[next] && global[next] == searchedColor) {
                    visited[next] = true;
                    queue[tail++] = next;
                }
            }

            if (x < totalWidth - 1) {
                int next = index + 1;
                if (!visited[next] && global[next] == searchedColor) {
                    visited[next] = true;
                    queue[tail++] = next;
                }
            }

            if (y > 0) {
                int next = index - totalWidth;
                if (!visited[next] && global[next] == searchedColor) {
                    visited[next] = true;
                    queue[tail++] = next;
                }
            }

            if (y < totalHeight - 1) {
                int next = index + totalWidth;
                if (!visited[next] && global[next] == searchedColor) {
                    visited[next] = true;
                    queue[tail++] = next;
                }
            }
        }

        // Trims to the pixels actually reached, in the order they were dequeued.
        return Arrays.copyOf(result, resultSize);
    }

    /**
     * Stitches every tile into one row-major array the size of the whole canvas, copying one tile
     * row at a time; cells of missing tiles stay null. Example: 16 × 16 tiles, 2 wide: row 2 of
     * tile (1, 0) lands at 16 + 2 * 32 = 80.
     */
    private DrawingColor[] createGlobalDrawing() {
        int totalWidth = this.drawZoneWidth * this.canvasWidthBlocks;
        int totalHeight = this.drawZoneHeight * this.canvasHeightBlocks;
        DrawingColor[] global = new DrawingColor[totalWidth * totalHeight];

        for (int blockY = 0; blockY < this.canvasHeightBlocks; blockY++) {
            for (int blockX = 0; blockX < this.canvasWidthBlocks; blockX++) {
                int blockIndex = blockX + blockY * this.canvasWidthBlocks;
                DrawingColor[] draw = this.draws[blockIndex];
                if (draw == null) {
                    continue;
                }

                for (int localY = 0; localY < this.drawZoneHeight; localY++) {
                    int globalY = blockY * this.drawZoneHeight + localY;
                    System.arraycopy(draw, localY * this.drawZoneWidth, global, blockX * this.drawZoneWidth + globalY * totalWidth, this.drawZoneWidth);
                }
            }
        }

        return global;
    }

    /**
     * Returns null outside the canvas or on a missing tile, which the bucket treats as nothing to
     * fill.
     */
    private DrawingColor getColorAt(int x, int y) {
        if (x < 0 || x >= this.drawZoneWidth * this.canvasWidthBlocks || y < 0 || y >= this.drawZoneHeight * this.canvasHeightBlocks) {
            return null;
        }

        int blockX = Math.floorDiv(x, this.drawZoneWidth);
        int blockY = Math.floorDiv(y, this.drawZoneHeight);
        int pixelX = Math.floorMod(x, this.drawZoneWidth);
        int pixelY = Math.floorMod(y, this.drawZoneHeight);
        DrawingColor[] draw = this.draws[blockX + blockY * this.canvasWidthBlocks];
        if (draw == null) {
            return null;
        }

        return draw[pixelX + pixelY * this.drawZoneWidth];
    }

    /**
     * Blits each tile's dynamic texture at its scaled position from posX, posY, using the name
     * init gave that texture.
     */
    public void drawDraw(GuiGraphics graphics, int posX, int posY) {
        for (int y = 0; y < this.canvasHeightBlocks; y++) {
            for (int x = 0; x < this.canvasWidthBlocks; x++) {
                DrawingColor[] draw = this.draws[x + y * this.canvasWidthBlocks];
                if (draw != null) {
                    graphics.blit(Identifier.fromNamespaceAndPath("draw", "drawing_screen_current_drawing_" + x + "x" + y), posX + x * this.drawZoneWidth * this.getScaleFactor(), posY + y * this.drawZoneHeight * this.getScaleFactor(), posX + (x + 1) * this.drawZoneWidth * this.getScaleFactor(), posY + (y + 1) * this.drawZoneHeight * this.getScaleFactor(), 0, 1, 0, 1);
                }
            }
        }
    }

    /**
     * Returns true once a colour has no uses left, after playing the break sound and dropping it
     * from crayons so the palette stops showing it; uses keeps its zero entry, so the uses > 0
     * checks in pressInDrawZone keep refusing it.
     */
    private boolean checkCrayon(DrawingColor color) {
        if (this.uses.get(color) <= 0) {
            this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI((SoundEvent) SoundEvents.ITEM_BREAK.value(), 1F, 1F));
            this.crayons.remove(color);
            return true;
        }
        return false;
    }

    private boolean useCrayon() {
        return this.checkCrayon(this.currentColor);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void onClose() {
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_CARTOGRAPHY_TABLE_TAKE_RESULT, 1F));

        for (int y = 0; y < this.canvasHeightBlocks; y++) {
            for (int x = 0; x < this.canvasWidthBlocks; x++) {
                if (this.draws[x + y * this.canvasWidthBlocks] != null) {
                    // Frees each tile texture created in init, found under the same name.
                    DrawingTextureManager.getTexture(Identifier.fromNamespaceAndPath("draw", "drawing_screen_current_drawing_" + x + "x" + y)).close();
                }
            }
        }

        // Missing tiles stay null so indices still match draws.
        byte[][] currentDrawings = new byte[this.draws.length][];

        for (int i = 0; i < this.draws.length; i++) {
            if (this.draws[i] != null) {
                currentDrawings[i] = DrawPacker.packImage(this.draws[i]);
            }
        }

        this.finishDraw(currentDrawings);

        // Turns usesCompare into uses spent per colour: a colour that started at 118 and ends at
        // 100 gives 18.
        this.uses.forEach((k, v) -> this.usesCompare.computeIfPresent(k, (key, value) -> value - v));
        // The eraser's count is taken out of the map and sent as its own field, so the map carries
        // only crayon colours.
        int eraserUses = this.usesCompare.getOrDefault(DrawingColor.NONE, 0);
        this.usesCompare.remove(DrawingColor.NONE);

        ClientPacketDistributor.sendToServer(new DamageDrawEquipmentC2SPayload(this.usesCompare, eraserUses));

        super.onClose();
    }

    public abstract void finishDraw(byte[][] drawings);

    /**
     * Set after a bucket fill and cleared by render once the mouse is released, so one press fills
     * once at most.
     */
    private boolean bucketUsed = false;
}
