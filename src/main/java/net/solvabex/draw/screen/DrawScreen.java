/*
 * An abstract client screen for pixel painting on a grid of DrawingColor cells, using the crayons
 * and stamps found in the local player's inventory. The constructor scans the inventory to total
 * the uses left for each crayon color and to collect stamp masks. init lays out a paged grid of
 * stamps. render draws the tool icons, the background layers, the canvas, a brush or stamp
 * preview, the crayon strip, the stamps and tooltips, and it calls pressInDrawZone on every frame
 * while the mouse is held. mouseClicked only picks tools, colors and stamps. onClose packs the
 * canvas for finishDraw and sends the uses spent per color to the server.
 */
package net.solvabex.draw.screen;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import net.solvabex.draw.compounds.StampDataCompound;
import net.solvabex.draw.init.ModDataComponent;
import net.solvabex.draw.init.ModItemTags;
import net.solvabex.draw.init.ModItems;
import net.solvabex.draw.items.Crayon;
import net.solvabex.draw.items.StampsShapes;
import net.solvabex.draw.packets.DamageDrawEquipmentC2SPayload;
import net.solvabex.draw.utils.DrawPacker;
import net.solvabex.draw.utils.DrawingColor;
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
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2i;

import oshi.util.tuples.Pair;

@SuppressWarnings("IntegerDivisionInFloatingPointContext")
public abstract class DrawScreen extends Screen {
    /**
     * Canvas size in canvas pixels. Each canvas pixel is drawn as a square of getScaleFactor()
     * screen units.
     */
    public final int drawZoneWidth;
    public final int drawZoneHeight;
    /**
     * Holds the current value of every DrawingTools entry, seeded with its default. Values are
     * Booleans or Integers and are read through tool.getType().cast.
     */
    public final Map<DrawingTools, Object> tools = new HashMap<>();
    /**
     * NONE acts as the eraser: it gets the eraser texture and the brush sound, and its uses are
     * reported apart in onClose.
     */
    protected DrawingColor currentColor = DrawingColor.NONE;
    /**
     * Set once any crayon is found and cleared when the last crayon runs out. It gates both the
     * preview and the painting.
     */
    private boolean hasCrayons = false;
    /**
     * Index into stamps, or -1 when no stamp is selected and the round brush is used.
     */
    protected int currentStamp = -1;
    /**
     * Set by any click and cleared on release. Painting happens in render on each frame while it
     * is set, so holding the button keeps painting.
     */
    private boolean mousePressed = false;
    /**
     * Row-major canvas, indexed x + y * drawZoneWidth. It must hold at least drawZoneWidth *
     * drawZoneHeight cells. The array passed in is stored and edited in place.
     */
    public final DrawingColor[] draw;
    /**
     * Distinct colors that still have uses. A color is removed by useCrayon when its uses reach
     * zero.
     */
    public final List<DrawingColor> crayons = new ArrayList<>();
    /**
     * Remaining uses per color, summed over every stack as max damage minus damage. Entries stay
     * at zero after a color runs out.
     */
    public final Map<DrawingColor, Integer> uses = new LinkedHashMap<>();
    /**
     * Snapshot of uses at open time. onClose turns it into the number of uses spent per color.
     */
    public final Map<DrawingColor, Integer> usesCompare;
    /**
     * Each entry is ((shape, 7x7 mask indexed x + y * 7), display name).
     */
    public final List<Pair<Pair<StampsShapes, boolean[]>, String>> stamps = new ArrayList<>();
    private int stampsPerColumns;
    private int stampsPerRow;
    private int currentStampPage;
    private int maxStampPage;
    private Button previousPage;
    private Button nextPage;
    /**
     * Limits the bucket to one fill per press. render resets it whenever the mouse is not pressed.
     */
    private boolean bucketUsed;

    public DrawScreen(int drawZoneWidth, int drawZoneHeight, DrawingColor[] draw) {
        super(Component.literal(""));
        for(DrawingTools tool : DrawingTools.values()) {
            tools.put(tool, tool.getDefaultValue());
        }
        stampsPerColumns = 1;
        stampsPerRow = 1;
        currentStampPage = 1;
        maxStampPage = 0;
        bucketUsed = false;

        this.drawZoneWidth = drawZoneWidth;
        this.drawZoneHeight = drawZoneHeight;
        this.draw = draw;

        // Assumes a local player exists while this screen is built.
        LocalPlayer plr = Minecraft.getInstance().player;
        for(ItemStack itm : plr.getInventory().getNonEquipmentItems()) {
            if(itm.is(ModItemTags.ALL_CRAYONS)) {
                // computeIfPresent must run before computeIfAbsent. In the other order a new color
                // would be inserted and then incremented again, counting its stack twice. Example:
                // two red crayons with 64 max damage, damaged by 10 and 0, give 54 and then 118.
                uses.computeIfPresent(((Crayon)itm.getItem()).getColor(), (key, value) -> value + (itm.getMaxDamage() - itm.getDamageValue()));
                uses.computeIfAbsent(((Crayon)itm.getItem()).getColor(), key -> itm.getMaxDamage() - itm.getDamageValue());
                if(!crayons.contains(((Crayon)itm.getItem()).getColor())) crayons.add(((Crayon)itm.getItem()).getColor());
                // The first crayon found becomes the selected color. The next line replaces a NONE
                // selection with a later crayon's color, so a real color is preferred over the
                // eraser at start.
                if(!hasCrayons) {
                    hasCrayons = true;
                    currentColor = ((Crayon)itm.getItem()).getColor();
                }
                if(currentColor == DrawingColor.NONE && hasCrayons) currentColor = ((Crayon)itm.getItem()).getColor();
            }
            // Only stamps carrying shape data are listed, and their packed custom shape is
            // unpacked into the boolean mask.
            if(itm.is(ModItems.STAMP) && itm.has(ModDataComponent.STAMP_SHAPE_DATA.get())) {
                stamps.add(new Pair<>(new Pair<>(itm.get(ModDataComponent.STAMP_SHAPE_DATA.get()).shape(), DrawPacker.unpackStamp(itm.get(ModDataComponent.STAMP_SHAPE_DATA.get()).customStampShape())), itm.getDisplayName().getString()));
            }
        }

        usesCompare = new LinkedHashMap<>(uses);
    }

    @Override
    protected void init() {
        super.init();
        // Left edge of the centred background, in screen units.
        int leftPos = (this.width - (this.getBackgroundTextureWidth() * this.getScaleFactor())) / 2;

        // Both counts are reset before the loops because init runs again on every resize.
        this.stampsPerRow = 1;
        this.stampsPerColumns = 1;
        while(this.stampsPerColumns * 46 + 70 < this.height) this.stampsPerColumns++;

        while(this.width - (this.stampsPerRow * 43 + 55) > leftPos + (this.getBackgroundTextureWidth() * this.getScaleFactor())) this.stampsPerRow++;

        // Example: 10 stamps with 4 * 2 per page give 2 pages. With no stamps the result is 0.
        this.maxStampPage = Math.ceilDiv(this.stamps.size(), this.stampsPerColumns * this.stampsPerRow);
        // Keeps the page valid after a resize. With 0 pages, min gives 0 and max lifts it back to
        // 1, so the page loops start at index 0.
        this.currentStampPage = Math.max(1, Math.min(this.currentStampPage, this.maxStampPage));

        // Reference x positions, taken from the right edge, for placing the page buttons under the
        // stamp grid.
        int firstStampStartX = this.width - 10 - 33;
        int lastStampStartX = this.width - 10 - (this.stampsPerRow - 1) * 43 - 37;

        // With one stamp column the buttons sit side by side under it. Otherwise they sit under
        // the leftmost and rightmost columns. The buttons stay at the first and last page instead
        // of wrapping.
        this.previousPage = Button.builder(Component.literal("<"), btn -> {
            if(this.currentStampPage != 1) this.currentStampPage--;
        }).size(20, 20).pos(this.stampsPerRow == 1 ? (firstStampStartX - 5) : (lastStampStartX + 8), this.height - 30).build();
        this.nextPage = Button.builder(Component.literal(">"), btn -> {
            if(this.currentStampPage != this.maxStampPage) this.currentStampPage++;
        }).size(20, 20).pos(this.stampsPerRow == 1 ? (firstStampStartX + 22) : (firstStampStartX + 8), this.height - 30).build();

        // The buttons are created on every init but added only when paging is needed. render reads
        // their positions under the same condition.
        if(this.maxStampPage > 1) {
            this.addRenderableWidget(this.previousPage);
            this.addRenderableWidget(this.nextPage);
        }
    }

    /**
     * The three background lists are read by the same index, so they must have the same length.
     */
    public abstract @NotNull List<Identifier> getBackgroundTexture();
    public abstract List<Integer> getBackgroundTextureColors();
    /**
     * Each value is a number of quarter turns. render converts it as 90 * value degrees into
     * radians.
     */
    public abstract List<Integer> getBackgroundTextureDirs();
    public abstract int getBackgroundTextureWidth();
    public abstract int getBackgroundTextureHeight();
    /**
     * Screen units per canvas pixel, used for both the background and the canvas.
     */
    public abstract int getScaleFactor();

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        this.mousePressed = true;
        // Tool icons form a row of 24-wide cells from (4, 4). Each cell's hit box moves up by the
        // offset its current value gives the texture, so the click matches the drawn icon.
        int x = 4;
        int y = 4;
        int xOffset = 0;
        for(int i = 0; i < DrawingTools.values().length; i++) {
            DrawingTools tool = DrawingTools.values()[i];

            int offset = tool.getTextureFromValueOffset(tool.getType().cast(this.tools.get(tool)));
            boolean isHovered = isZoneHovered(event.x(), event.y(), x + xOffset, x + xOffset + 24, y - offset, y + 24 - offset);

            // A click on a tool replaces its value with whatever onClick returns for the current
            // value.
            if(isHovered) this.tools.replace(tool, tool.getType().cast(tool.onClick(tool.getType().cast(this.tools.get(tool)))));

            xOffset += 24;
        }

        int i = 0;
        // Crayons are drawn twice as large when uses holds at most 16 entries. This geometry
        // repeats the one in render and the two must stay the same.
        int crayonScale = this.uses.size() <= 16 ? 2 : 1;
        int fullyExtendedOffset = 6 * crayonScale;
        int crayonWidth = 27 * crayonScale;
        int crayonHeight = 5 * crayonScale;
        x = -6 * crayonScale;
        // The strip is aligned to the bottom edge, and the eraser takes two slots. Example: three
        // colors plus the eraser at scale 2 take 4 * 10 + 10 = 50, so the strip starts at height -
        // 50.
        y = this.height - ((this.uses.size() * crayonHeight) + (this.uses.getOrDefault(DrawingColor.NONE, null) != null ? crayonHeight : 0));
        for(DrawingColor color : sortCrayonList(this.crayons)) {
            // The selected crayon is pushed right by fullyExtendedOffset, and its hit box moves
            // with it.
            boolean isHovered = isCrayonHovered(event.x(), event.y(), x + (color == this.currentColor ? fullyExtendedOffset : 0), y + i * crayonHeight, x + crayonWidth + (color == this.currentColor ? fullyExtendedOffset : 0), y + crayonHeight + i * crayonHeight + (color != DrawingColor.NONE ? 0 : crayonHeight), color == DrawingColor.NONE, crayonScale);
            if(isHovered) this.currentColor = color;

            i++;
            // The eraser takes two slots, so the next crayon starts one slot further down.
            if(color == DrawingColor.NONE) i++;
        }

        x = this.width - 10;
        y = 10;
        // Index of the first stamp on the current page. Stamps are placed leftwards from the right
        // edge, 43 apart across and 46 apart down, each 37 by 40.
        i = this.stampsPerColumns * this.stampsPerRow * (this.currentStampPage - 1);
        for(int yOffset = 0; yOffset < this.stampsPerColumns && i != this.stamps.size(); yOffset++) {
            for(int xStampOffset = 0; xStampOffset < this.stampsPerRow && i != this.stamps.size(); xStampOffset++, i++) {
                boolean isHovered = isZoneHovered(event.x(), event.y(), x - xStampOffset * 43 - 37, x - xStampOffset * 43, y + yOffset * 46, y + yOffset * 46 + 40);
                if(isHovered) {
                    // Clicking the selected stamp again deselects it and returns to the round
                    // brush.
                    if(this.currentStamp == i) this.currentStamp = -1;
                    else this.currentStamp = i;
                }
            }
        }

        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        this.mousePressed = false;
        return super.mouseReleased(event);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float deltaTicks) {
        super.render(graphics, mouseX, mouseY, deltaTicks);

        int x = 4;
        int y = 4;
        int xOffset = 0;
        for(int i = 0; i < DrawingTools.values().length; i++) {
            DrawingTools tool = DrawingTools.values()[i];

            int offset = tool.getTextureFromValueOffset(tool.getType().cast(this.tools.get(tool)));
            boolean isHovered = isZoneHovered(mouseX, mouseY, x + xOffset, x + xOffset + 24, y - offset, y + 24 - offset);
            // The icon is moved down by getHovered() in every case except a hovered Boolean tool
            // whose value is false.
            if(!isHovered || !(this.tools.get(tool) instanceof Boolean) || (boolean)this.tools.get(tool)) offset -= tool.getHovered();

            graphics.blit(tool.getTextureFromValue(tool.getType().cast(this.tools.get(tool))), x + xOffset, y - offset, x + xOffset + 24, y + 24 - offset, 0.0F, 1.0F, 0.0F, 1.0F);

            xOffset += 24;
        }

        int leftPos = (this.width - (this.getBackgroundTextureWidth() * this.getScaleFactor())) / 2;
        int topPos = (this.height - (this.getBackgroundTextureHeight() * this.getScaleFactor())) / 2;

        for(int i = 0; i < this.getBackgroundTexture().size(); i++) {
            Identifier id = this.getBackgroundTexture().get(i);
            int color = this.getBackgroundTextureColors().get(i);
            int rot = this.getBackgroundTextureDirs().get(i);
            // Each layer is tinted with its color and rotated about its centre by its number of
            // quarter turns.
            renderRotatedTexture(graphics, id, leftPos, topPos, this.getBackgroundTextureWidth() * this.getScaleFactor(), this.getBackgroundTextureWidth() * this.getScaleFactor(), (float) Math.toRadians(90 * rot), color);
        }

        // The canvas is centred on the screen. The right and bottom edges are inclusive, hence the
        // - 1.
        int drawZoneLeftPos = (this.width - (this.drawZoneWidth * this.getScaleFactor())) / 2;
        int drawZoneRightPos = drawZoneLeftPos + (this.drawZoneWidth * this.getScaleFactor()) - 1;
        int drawZoneTopPos = (this.height - (this.drawZoneHeight * this.getScaleFactor())) / 2;
        int drawZoneBottomPos = drawZoneTopPos + (this.drawZoneHeight * this.getScaleFactor()) - 1;

        // Snaps the mouse to the top-left corner of the canvas pixel under it. floorDiv keeps this
        // right for points left of or above the canvas. Example: scale 4, left edge 100, mouse at
        // 107 gives floorDiv(7, 4) = 1, so 104.
        int mouseXZone = Math.floorDiv(mouseX - drawZoneLeftPos, this.getScaleFactor()) * this.getScaleFactor() + drawZoneLeftPos;
        int mouseYZone = Math.floorDiv(mouseY - drawZoneTopPos, this.getScaleFactor()) * this.getScaleFactor() + drawZoneTopPos;

        this.drawDraw(graphics, drawZoneLeftPos, drawZoneTopPos);

        if(mouseX >= drawZoneLeftPos && mouseX <= drawZoneRightPos && mouseY >= drawZoneTopPos && mouseY <= drawZoneBottomPos) {
            int scale = (Integer) DrawingTools.SCALE.getType().cast(this.tools.get(DrawingTools.SCALE));
            // Maps the brush size to an offset: 1 and 2 give 1, 3 and 4 give 2, 5 gives 3. The
            // brush covers pixel - scaleOffset + 1 onward, so odd sizes are centred and even sizes
            // grow right and down.
            int scaleOffset = (scale - 1) / 2 + 1;
            int pixelX = (mouseXZone - drawZoneLeftPos) / this.getScaleFactor();
            int pixelY = (mouseYZone - drawZoneTopPos) / this.getScaleFactor();

            if(!(Boolean) DrawingTools.BUCKET.getType().cast(this.tools.get(DrawingTools.BUCKET))) {
                // The preview is skipped for the eraser and when no crayon is left.
                if(this.currentStamp != -1 && this.currentColor != DrawingColor.NONE && this.hasCrayons) {
                    for(int stampY = 0; stampY < 7 * scale; stampY++) {
                        for(int stampX = 0; stampX < 7 * scale; stampX++) {
                            // Each mask cell is enlarged to a scale by scale block, so the stamp
                            // covers 7 * scale pixels a side.
                            if(this.stamps.get(this.currentStamp).getA().getB()[Math.floorDiv(stampX, scale) + (Math.floorDiv(stampY, scale) * 7)]) {
                                // The origin is pixel - 3 - (scaleOffset - 1) * 7. This equals the
                                // pixel - scaleOffset * 7 + 4 used in pressInDrawZone, so the
                                // preview matches what gets painted.
                                int stampPixelX = pixelX - 3 - ((scaleOffset - 1) * 7) + stampX;
                                int stampPixelY = pixelY - 3 - ((scaleOffset - 1) * 7) + stampY;

                                if(stampPixelX >= 0 && stampPixelY >= 0 && stampPixelX <= this.drawZoneWidth - 1 && stampPixelY <= this.drawZoneHeight - 1) {
                                    // Fills one canvas pixel in screen units. Only pixels inside
                                    // the canvas are drawn.
                                    graphics.fill(mouseXZone - (this.getScaleFactor() * (((scaleOffset - 1) * 7) + 3)) + (this.getScaleFactor() * stampX), mouseYZone - (this.getScaleFactor() * (((scaleOffset - 1) * 7) + 3)) + (this.getScaleFactor() * stampY),
                                            mouseXZone - (this.getScaleFactor() * (((scaleOffset - 1) * 7) + 2)) + (this.getScaleFactor() * stampX), mouseYZone - (this.getScaleFactor() * (((scaleOffset - 1) * 7) + 2)) + (this.getScaleFactor() * stampY),
                                            this.currentColor.getColor());
                                }
                            }
                        }
                    }
                } else if(this.currentColor != DrawingColor.NONE && this.hasCrayons) {
                    // Round-brush preview, using the same square that pressInDrawZone paints.
                    for(int nuanceY = 0; nuanceY < scale; nuanceY++) {
                         for(int nuanceX = 0; nuanceX < scale; nuanceX++) {
                             int stampPixelX = pixelX - scaleOffset + 1 + nuanceX;
                             int stampPixelY = pixelY - scaleOffset + 1 + nuanceY;

                             if(stampPixelX >= 0 && stampPixelY >= 0 && stampPixelX <= this.drawZoneWidth - 1 && stampPixelY <= this.drawZoneHeight - 1) {
                                 graphics.fill(mouseXZone - this.getScaleFactor() * (scaleOffset - 1) + (this.getScaleFactor() * nuanceX), mouseYZone - this.getScaleFactor() * (scaleOffset - 1) + (this.getScaleFactor() * nuanceY),
                                         mouseXZone - this.getScaleFactor() * (scaleOffset - 2) + (this.getScaleFactor() * nuanceX), mouseYZone - this.getScaleFactor() * (scaleOffset - 2) + (this.getScaleFactor() * nuanceY),
                                         this.currentColor.getColor());
                             }
                         }
                    }
                }
            }

            // Painting is driven from here on each frame, and only while the mouse is over the
            // canvas.
            if(this.mousePressed && this.hasCrayons) this.pressInDrawZone(mouseXZone, mouseYZone, drawZoneLeftPos, drawZoneTopPos);
        }

        if(!this.mousePressed) this.bucketUsed = false;

        // Same crayon layout as in mouseClicked.
        int crayonScale = this.uses.size() <= 16 ? 2 : 1;
        int extendedOffset = 3 * crayonScale;
        int fullyExtendedOffset = 6 * crayonScale;
        int crayonWidth = 27 * crayonScale;
        int crayonHeight = 5 * crayonScale;
        x = -6 * crayonScale;
        y = this.height - ((this.uses.size() * crayonHeight) + (this.uses.getOrDefault(DrawingColor.NONE, null) != null ? crayonHeight : 0));
        int i = 0;
        for(DrawingColor color : sortCrayonList(this.crayons)) {
            boolean isHovered = isCrayonHovered(mouseX, mouseY, x + (color == this.currentColor ? fullyExtendedOffset : 0), y + i * crayonHeight, x + crayonWidth + (color == this.currentColor ? fullyExtendedOffset : 0), y + crayonHeight + i * crayonHeight + (color != DrawingColor.NONE ? 0 : crayonHeight), color == DrawingColor.NONE, crayonScale);

            // A hovered crayon that is not selected slides out by half the selected offset.
            graphics.blit(Identifier.fromNamespaceAndPath("draw", "textures/gui/crayons/" + (color == DrawingColor.NONE ? "eraser" : color.getSerializedName()) + ".png"), x + (color == this.currentColor ? fullyExtendedOffset : isHovered ? extendedOffset : 0), y + i * crayonHeight, x + crayonWidth + (color == this.currentColor ? fullyExtendedOffset : isHovered ? extendedOffset : 0), y + crayonHeight + i * crayonHeight + (color != DrawingColor.NONE ? 0 : crayonHeight), 0.0F, 1.0F, 0.0F, 1.0F);

            i++;
            if(color == DrawingColor.NONE) i++;
        }

        // Tooltips are drawn in a second pass so they appear above every crayon.
        i = 0;
        for(DrawingColor color : sortCrayonList(this.crayons)) {
            boolean isHovered = isCrayonHovered(mouseX, mouseY, x + (color == this.currentColor ? fullyExtendedOffset : 0), y + i * crayonHeight, x + crayonWidth + (color == this.currentColor ? fullyExtendedOffset : 0), y + crayonHeight + i * crayonHeight + (color != DrawingColor.NONE ? 0 : crayonHeight), color == DrawingColor.NONE, crayonScale);

            if(isHovered) {
                List<ClientTooltipComponent> components = List.of(ClientTooltipComponent.create(Component.translatable("item.draw." + color.getSerializedName() + "_crayon").getVisualOrderText()), ClientTooltipComponent.create(Component.translatable("tooltip.draw.remaining_uses", this.uses.get(color)).getVisualOrderText()));
                graphics.renderTooltip(Minecraft.getInstance().font, components, mouseX, mouseY, DefaultTooltipPositioner.INSTANCE, null);
            }

            i++;
            if(color == DrawingColor.NONE) i++;
        }

        x = this.width - 10;
        y = 10;

        int stampIndex = this.stampsPerRow * this.stampsPerColumns * (this.currentStampPage - 1);
        for(int yOffset = 0; yOffset < this.stampsPerColumns && stampIndex != this.stamps.size(); yOffset++) {
            for(int xStampOffset = 0; xStampOffset < this.stampsPerRow && stampIndex != this.stamps.size(); xStampOffset++, stampIndex++) {
                Pair<Pair<StampsShapes, boolean[]>, String> entry = this.stamps.get(stampIndex);

                boolean isHovered = isZoneHovered(mouseX, mouseY, x - xStampOffset * 43 - 37, x - xStampOffset * 43, y + yOffset * 46, y + yOffset * 46 + 40);
                // The left half of stamp.png is the idle look, and the right half is used when the
                // stamp is hovered or selected.
                graphics.blit(Identifier.fromNamespaceAndPath("draw", "textures/gui/stamp.png"), x - xStampOffset * 43 - 37, y + yOffset * 46, x - xStampOffset * 43, y + yOffset * 46 + 40, !isHovered && stampIndex != this.currentStamp ? 0.0F : 0.5F, !isHovered && stampIndex != this.currentStamp ? 0.5F : 1.0F, 0.0F, 1.0F);
                if(isHovered || stampIndex == this.currentStamp) {
                    // Treats the carved texture as 35 by 35. setZone picks the 5 by 5 cell that
                    // matches each true mask cell.
                    UVCalculator calculator = new UVCalculator(35, 35);
                    for(int drawY = 0; drawY < 7; drawY++) {
                        for(int drawX = 0; drawX < 7; drawX++) {
                            if(entry.getA().getB()[drawX + drawY * 7]) {
                                calculator.setZone(drawX * 5, drawY * 5, 5, 5);
                                graphics.blit(Identifier.fromNamespaceAndPath("draw", "textures/gui/stamps/full_carved.png"), x - xStampOffset * 43 - 37 + 1 + drawX * 5, y + yOffset * 46 + 4 + drawY * 5, x - xStampOffset * 43 - 37 + 6 + drawX * 5, y + yOffset * 46 + 9 + drawY * 5, calculator.getU0(), calculator.getU1(), calculator.getV0(), calculator.getV1());
                            }
                        }
                    }
                }
            }
        }

        // Second pass so the stamp tooltips appear above all stamps.
        stampIndex = this.stampsPerRow * this.stampsPerColumns * (this.currentStampPage - 1);
        for(int yOffset = 0; yOffset < this.stampsPerColumns && stampIndex != this.stamps.size(); yOffset++) {
            for(int xStampOffset = 0; xStampOffset < this.stampsPerRow && stampIndex != this.stamps.size(); xStampOffset++, stampIndex++) {
                Pair<Pair<StampsShapes, boolean[]>, String> entry = this.stamps.get(stampIndex);

                boolean isHovered = isZoneHovered(mouseX, mouseY, x - xStampOffset * 43 - 37, x - xStampOffset * 43, y + yOffset * 46, y + yOffset * 46 + 40);
                if(isHovered) {
                    List<ClientTooltipComponent> components = List.of(ClientTooltipComponent.create(Component.literal(entry.getB()).getVisualOrderText()));
                    graphics.renderTooltip(Minecraft.getInstance().font, components, mouseX, mouseY, DefaultTooltipPositioner.INSTANCE, null);
                }
            }
        }

        if(this.maxStampPage > 1) {
            String page = this.currentStampPage + "/" + this.maxStampPage;
            int pageTextLength = Minecraft.getInstance().font.width(page);
            // Centres the page text between the two buttons, aligned to their bottom edge.
            graphics.drawString(Minecraft.getInstance().font, page, this.previousPage.getX() + 20 + ((this.nextPage.getX() - (this.previousPage.getX() + 20)) - pageTextLength) / 2, (this.previousPage.getY() + 20) - 9, -1);
        }
    }

    /**
     * Both edges count as inside.
     */
    public static boolean isZoneHovered(double mouseX, double mouseY, int zoneStartX, int zoneEndX, int zoneStartY, int zoneEndY) {
        return mouseX >= zoneStartX && mouseX <= zoneEndX && mouseY >= zoneStartY && mouseY <= zoneEndY;
    }

    public static boolean isZoneHovered(int mouseX, int mouseY, int zoneStartX, int zoneEndX, int zoneStartY, int zoneEndY) {
        return isZoneHovered((double)mouseX, mouseY, zoneStartX, zoneEndX, zoneStartY, zoneEndY);
    }

    /**
     * Shortens the eraser's hit box by 11 * crayonScale on the right.
     */
    private static boolean isCrayonHovered(int mouseX, int mouseY, int crayonStartX, int crayonStartY, int crayonEndX, int crayonEndY, boolean isEraser, int crayonScale) {
        return isZoneHovered(mouseX, mouseY, crayonStartX, (crayonEndX - (isEraser ? 11 * crayonScale : 0)), crayonStartY, crayonEndY);
    }

    private static boolean isCrayonHovered(double mouseX, double mouseY, int crayonStartX, int crayonStartY, int crayonEndX, int crayonEndY, boolean isEraser, int crayonScale) {
        return isZoneHovered(mouseX, mouseY, crayonStartX, (crayonEndX - (isEraser ? 11 * crayonScale : 0)), crayonStartY, crayonEndY);
    }

    /**
     * Returns a new list ordered by sort id and leaves the input unchanged. The returned list
     * cannot be modified.
     */
    public static List<DrawingColor> sortCrayonList(List<DrawingColor> set) {
        return set.stream().sorted((e1, e2) -> {
            byte e1Num = e1.getSortId();
            byte e2Num = e2.getSortId();
            return Byte.compare(e1Num, e2Num);
        }).toList();
    }

    /**
     * posX and posY must already be snapped to a canvas pixel corner, as render passes them.
     */
    public void pressInDrawZone(int posX, int posY, int drawZoneLeftPos, int drawZoneTopPos) {
        int mouseXZone = posX;
        int mouseYZone = posY;
        int pixelX = (mouseXZone - drawZoneLeftPos) / this.getScaleFactor();
        int pixelY = (mouseYZone - drawZoneTopPos) / this.getScaleFactor();

        if(!(Boolean) DrawingTools.BUCKET.getType().cast(this.tools.get(DrawingTools.BUCKET))) {
            if(this.currentStamp != -1) {
                int scale = (Integer) DrawingTools.SCALE.getType().cast(this.tools.get(DrawingTools.SCALE));
                int scaleOffset = (scale - 1) / 2 + 1;
                for(int stampY = 0; stampY < 7 * scale; stampY++) {
                    for(int stampX = 0; stampX < 7 * scale; stampX++) {
                        if(this.stamps.get(this.currentStamp).getA().getB()[Math.floorDiv(stampX, scale) + (Math.floorDiv(stampY, scale) * 7)]) {
                            int stampPixelX = pixelX - (scaleOffset * 7) + 4 + stampX;
                            int stampPixelY = pixelY - (scaleOffset * 7) + 4 + stampY;

                            // Only pixels that actually change spend a use. When useCrayon reports
                            // the color is used up, the method returns at once, so the color it
                            // switched to is not painted in the same frame.
                            if(stampPixelX >= 0 && stampPixelY >= 0 && stampPixelX <= this.drawZoneWidth - 1 && stampPixelY <= this.drawZoneHeight - 1 && this.draw[stampPixelX + stampPixelY * this.drawZoneWidth] != this.currentColor) {
                                this.draw[stampPixelX + stampPixelY * this.drawZoneWidth] = this.currentColor;
                                if(this.useCrayon()) return;
                            }
                        }
                    }
                }
            } else {
                int scale = (Integer) DrawingTools.SCALE.getType().cast(this.tools.get(DrawingTools.SCALE));
                int scaleOffset = (scale - 1) / 2 + 1;
                for(int nuanceY = 0; nuanceY < scale; nuanceY++) {
                    for(int nuanceX = 0; nuanceX < scale; nuanceX++) {
                        int stampPixelX = pixelX - scaleOffset + 1 + nuanceX;
                        int stampPixelY = pixelY - scaleOffset + 1 + nuanceY;

                        // The bounds are checked first, so the modulo leaves the index unchanged.
                        if(stampPixelX >= 0 && stampPixelY >= 0 && stampPixelX <= this.drawZoneWidth - 1 && stampPixelY <= this.drawZoneHeight - 1 && this.uses.get(this.currentColor) > 0 && this.draw[stampPixelX % this.drawZoneWidth + stampPixelY % this.drawZoneHeight * this.drawZoneWidth] != this.currentColor) {
                            this.draw[stampPixelX % this.drawZoneWidth + stampPixelY % this.drawZoneHeight * this.drawZoneWidth] = this.currentColor;
                            if(this.useCrayon()) return;
                        }
                    }
                }
            }
        } else if(!this.bucketUsed && this.draw[pixelX + pixelY * this.drawZoneWidth] != this.currentColor) {
            // Each filled pixel spends a use. If the color runs out midway, the fill stops,
            // leaving a partial fill in the set's iteration order.
            for(int pos : getBucketFill(pixelX, pixelY)) {
                this.draw[pos] = this.currentColor;
                if(this.useCrayon()) break;
            }
            this.bucketUsed = true;
            if (this.currentColor == DrawingColor.NONE) Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.BRUSH_GENERIC, 1.0F, 1.0F));
            else Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.BUCKET_EMPTY, 1.0F, 1.0F));
        }
    }

    private boolean useCrayon() {
        // When the count reaches zero, the color is dropped and the lowest sort id left is
        // selected. With none left, hasCrayons is cleared and the eraser is selected. Example: red
        // at 1 drops to 0, is removed from crayons, and true is returned.
        this.uses.computeIfPresent(this.currentColor, (key, value) -> value - 1);
        if(this.uses.get(this.currentColor) <= 0) {
            this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.ITEM_BREAK.value(), 1.0F, 1.0F));
            this.crayons.remove(this.currentColor);
            if(this.crayons.isEmpty()) {
                this.hasCrayons = false;
                this.currentColor = DrawingColor.NONE;
            } else this.currentColor = sortCrayonList(this.crayons).getFirst();

            return true;
        }
        return false;
    }

    private Set<Integer> getBucketFill(int pixelX, int pixelY) {
        // Breadth-first flood fill over 4-connected neighbours with the same color as the start
        // pixel. The result includes the start pixel.
        DrawingColor searchedColor = this.draw[pixelX + pixelY * this.drawZoneWidth];

        Set<Integer> indexes = new HashSet<>();
        Queue<Vector2i> poses = new ArrayDeque<>();
        poses.add(new Vector2i(pixelX, pixelY));
        while(!poses.isEmpty()) {
            Vector2i currentPos = poses.poll();
            int currentIndex = currentPos.x + currentPos.y * this.drawZoneWidth;
            // A pixel can be queued twice before it is handled, so a failed add skips the repeat.
            if(!indexes.add(currentIndex)) continue;

            for(Vector2i pos : getPixelsAround(currentPos)) {
                if(pos.x >= 0 && pos.x < this.drawZoneWidth && pos.y >= 0 && pos.y < this.drawZoneHeight) {
                    int index = pos.x + pos.y * this.drawZoneWidth;
                    if(indexes.contains(index) || this.draw[index] != searchedColor) continue;
                    poses.add(pos);
                }
            }
        }

        return indexes;
    }

    private Set<Vector2i> getPixelsAround(Vector2i pos) {
        // The four neighbours always differ, so Set.of never sees duplicates. Their order does not
        // change the fill result.
        return Set.of(new Vector2i(pos.x, pos.y + 1), new Vector2i(pos.x + 1, pos.y), new Vector2i(pos.x, pos.y - 1), new Vector2i(pos.x - 1, pos.y));
    }

    public void drawDraw(GuiGraphics graphics, int posX, int posY) {
        for(int y = 0; y < this.drawZoneHeight; y++) {
            for(int x = 0; x < this.drawZoneWidth; x++) {
                DrawingColor pixel = this.draw[x + y * this.drawZoneWidth];
                // Null cells are left undrawn, so the background shows through them.
                if(pixel == null) continue;

                graphics.fill(posX + this.getScaleFactor() * x, posY + this.getScaleFactor() * y, posX + this.getScaleFactor() * (x + 1), posY + this.getScaleFactor() * (y + 1), pixel.getColor());
            }
        }
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while this screen is open.
        return false;
    }

    @Override
    public void onClose() {
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_CARTOGRAPHY_TABLE_TAKE_RESULT, 1.0F));

        // The canvas is packed and handed to the subclass before the screen closes.
        byte[] currentDrawing = DrawPacker.packImage(this.draw);
        this.finishDraw(currentDrawing);

        // Turns the snapshot into uses spent: start minus remaining. Example: red started at 118
        // and has 100 left, so 18 is sent.
        this.uses.forEach((k, v) -> this.usesCompare.computeIfPresent(k, (key, value) -> value - v));
        // Eraser use is sent separately and removed from the map so that only colors remain.
        int eraserUses = this.usesCompare.getOrDefault(DrawingColor.NONE, 0);
        this.usesCompare.remove(DrawingColor.NONE);
        ClientPacketDistributor.sendToServer(new DamageDrawEquipmentC2SPayload(this.usesCompare, eraserUses));

        super.onClose();
    }

    /**
     * Receives the canvas packed by DrawPacker.packImage when the screen closes.
     */
    public abstract void finishDraw(byte[] bytes);

    /**
     * The angle is passed straight to JOML rotate, which takes radians. Translating to the centre
     * and back makes the texture turn about its own centre. The push and pop keep the change from
     * reaching later draws.
     */
    public void renderRotatedTexture(GuiGraphics guiGraphics, Identifier texture, int x, int y, int width, int height, float angleDegrees, int color) {
        Matrix3x2fStack poseStack = guiGraphics.pose();
        poseStack.pushMatrix();
        float centerX = x + (width / 2.0f);
        float centerY = y + (height / 2.0f);
        poseStack.translate(centerX, centerY);
        poseStack.rotate(angleDegrees);
        poseStack.translate(-(width / 2.0f), -(height / 2.0f));
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, texture, 0, 0, 0.0F, 0.0F, width, height, width, height, color);
        poseStack.popMatrix();
    }
}
