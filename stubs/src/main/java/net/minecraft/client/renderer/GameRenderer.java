// Stand-in for Minecraft's GameRenderer: only its lighting is used.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.Lighting;

public class GameRenderer {
    private final Lighting lighting = new Lighting();

    public Lighting getLighting() {
        return lighting;
    }
}
