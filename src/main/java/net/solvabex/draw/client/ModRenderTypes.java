package net.solvabex.draw.client;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public class ModRenderTypes {
    // Glowing pixels are drawn emissive, unaffected by the light around them
    public static RenderType glowingTextured(Identifier texture) {
        return RenderTypes.entityTranslucentEmissive(texture);
    }
}
