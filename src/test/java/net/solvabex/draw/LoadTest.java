/*
 * Starts a session and checks what loading registers. There must be one crayon per DrawingColor,
 * with the matching id and Crayon.DURABILITY. The NONE crayon must be named Eraser. The board and
 * stamp must stack to one, the board must equip on the head, and only the canvas block may have an
 * item. It then checks that the creative tab lists the crayons in enum order followed by the
 * board, canvas and stamp. Finally it checks that seven client-to-server payloads are registered.
 */
package net.solvabex.draw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.solvabex.draw.init.ModBlocks;
import net.solvabex.draw.init.ModCreativeModeTabs;
import net.solvabex.draw.init.ModItems;
import net.solvabex.draw.items.Crayon;
import net.solvabex.draw.utils.DrawingColor;
import org.junit.jupiter.api.Test;

import standin.Session;

// Job 1: Draw as the stand-in FML loads it
class LoadTest {
    @Test
    void loadingRegistersTheModsContent() {
        Session session = Session.start();

        List<String> tab = new ArrayList<>();
        for (DrawingColor color : DrawingColor.values()) {
            ItemStack crayon = new ItemStack(ModItems.getCrayons().get(color));
            // Ids are built from each colour's serialized name, so a colour's crayon id is that
            // name plus "_crayon".
            assertEquals(Identifier.fromNamespaceAndPath("draw", color.getSerializedName() + "_crayon"), BuiltInRegistries.ITEM.getKey(crayon.getItem()));
            assertEquals(Crayon.DURABILITY, crayon.getMaxDamage());
            tab.add(color.getSerializedName() + "_crayon");
        }
        // One crayon per enum value, so this count also pins DrawingColor at 33 values, NONE
        // included.
        assertEquals(33, tab.size());
        assertEquals("Eraser", new ItemStack(ModItems.getCrayons().get(DrawingColor.NONE)).getHoverName().getString());

        ItemStack board = new ItemStack(ModItems.DRAWING_BOARD);
        assertEquals(1, board.getMaxStackSize());
        // The head slot comes from the board's EQUIPPABLE component, which must be present or this
        // line throws.
        assertEquals(EquipmentSlot.HEAD, board.get(DataComponents.EQUIPPABLE).slot());
        assertEquals(1, new ItemStack(ModItems.STAMP).getMaxStackSize());
        assertEquals("draw:drawing_canvas", BuiltInRegistries.ITEM.getKey(ModBlocks.DRAWING_CANVAS_BLOCK.asItem()).toString());
        // The drawing block has no item of its own.
        assertNull(ModBlocks.DRAWING_BLOCK.get().asItem());

        tab.addAll(List.of("drawing_board", "drawing_canvas", "stamp"));
        assertEquals("Draw", ModCreativeModeTabs.DRAW_TAB.get().getDisplayName().getString());
        // Lists are compared in order, so the tab must give the crayons first, in colour order,
        // and then the three other items.
        assertEquals(tab, ModCreativeModeTabs.DRAW_TAB.get().getDisplayItems().stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()).toList());

        // The key set is copied into a list and compared in order, so this also checks the order
        // in which the loader's map keeps the payload ids.
        assertEquals(Stream.of("damage_draw_equipment_c2s", "carve_stamp_c2s", "toggle_show_drawing_board_c2s", "set_show_drawing_board_c2s",
                        "drawing_board_draw_update_c2s", "drawing_canvas_multi_draw_update_c2s", "drawing_block_draw_update_c2s")
                .map(path -> Identifier.fromNamespaceAndPath("draw", path)).toList(), List.copyOf(session.loader.payloads.keySet()));
    }
}
