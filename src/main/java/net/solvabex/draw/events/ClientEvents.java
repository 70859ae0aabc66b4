/*
 * Registers the client-side pieces of the draw mod on the client event bus. These are the special
 * model renderer codec and item extension for the drawing board, the stamp carving screen, the
 * block entity renderers for the canvas and drawing block, and the stamp tooltip. The tooltip
 * works in two halves: onTooltip adds a common StampTooltipComponent, and the factory from
 * registerTooltips turns it into the client component that draws it.
 */
package net.solvabex.draw.events;

import com.mojang.datafixers.util.Either;

import net.solvabex.draw.client.renderer.DrawingBlockEntityRenderer;
import net.solvabex.draw.client.renderer.DrawingBoardSpecialRenderer;
import net.solvabex.draw.client.renderer.DrawingCanvasBlockEntityRenderer;
import net.solvabex.draw.client.tooltips.ClientStampTooltipComponent;
import net.solvabex.draw.common.tooltips.StampTooltipComponent;
import net.solvabex.draw.compounds.StampDataCompound;
import net.solvabex.draw.init.ModBlockEntities;
import net.solvabex.draw.init.ModDataComponent;
import net.solvabex.draw.init.ModItems;
import net.solvabex.draw.init.ModMenus;
import net.solvabex.draw.items.client_extensions.DrawingBoardClientItemExtension;
import net.solvabex.draw.screen.StampCarvingScreen;
import net.solvabex.draw.utils.DrawPacker;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterNamedRenderTypesEvent;
import net.neoforged.neoforge.client.event.RegisterSpecialModelRendererEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

@EventBusSubscriber(modid = "draw", value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void registerSpecialRenderers(RegisterSpecialModelRendererEvent event)
    {
        // The codec is registered under draw:drawing_board_renderer, so a model definition naming
        // that special renderer type is decoded through
        // DrawingBoardSpecialRenderer.Unbaked.MAP_CODEC.
        event.register(Identifier.fromNamespaceAndPath("draw", "drawing_board_renderer"), DrawingBoardSpecialRenderer.Unbaked.MAP_CODEC);
    }

    @SubscribeEvent
    public static void registerClientExtensions(RegisterClientExtensionsEvent event)
    {
        // The extension is attached to the drawing board item only; every other item keeps the
        // default client behaviour.
        event.registerItem(new DrawingBoardClientItemExtension(), ModItems.DRAWING_BOARD);
    }

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event)
    {
        // Each time the stamp carving menu opens on the client, this factory builds a fresh
        // StampCarvingScreen from the menu, the player inventory and the title.
        event.register(ModMenus.STAMP_CARVING_MENU.get(), (menu, inventory, title) -> new StampCarvingScreen(menu, inventory, title));
    }

    @SubscribeEvent
    public static void onTooltip(RenderTooltipEvent.GatherComponents event)
    {
        ItemStack stack = event.getItemStack();
        // Only a stamp that already carries the shape component gets the extra tooltip; a stamp
        // without it shows its normal lines only.
        if (stack.is(ModItems.STAMP.get()))
        {
            if (stack.has(ModDataComponent.STAMP_SHAPE_DATA))
            {
                // This read comes after the has check, so data is non-null here.
                StampDataCompound data = stack.get(ModDataComponent.STAMP_SHAPE_DATA);
                // Either.right holds a TooltipComponent rather than text. The packed shape is
                // unpacked again on every tooltip gather, and registerTooltips supplies the client
                // component that renders it.
                event.getTooltipElements().add(Either.right(new StampTooltipComponent(DrawPacker.unpackStamp(data.customStampShape()))));
            }
        }
    }

    @SubscribeEvent
    public static void registerTooltips(RegisterClientTooltipComponentFactoriesEvent event)
    {
        event.register(StampTooltipComponent.class, stampTooltipComponent -> new ClientStampTooltipComponent(stampTooltipComponent.getData()));
    }

    @SubscribeEvent
    public static void registerBER(EntityRenderersEvent.RegisterRenderers event)
    {
        // Each renderer is built per block entity type through its constructor reference, one for
        // the drawing canvas and one for the drawing block.
        event.registerBlockEntityRenderer(ModBlockEntities.DRAWING_CANVAS_BE.get(), DrawingCanvasBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.DRAWING_BLOCK_BE.get(), DrawingBlockEntityRenderer::new);
    }

    @SubscribeEvent
    public static void registerRenderTypes(RegisterNamedRenderTypesEvent event) {
    }

}
