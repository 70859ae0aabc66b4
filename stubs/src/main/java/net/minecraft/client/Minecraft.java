// Stand-in for Minecraft's client: the player, level and open screen of the host's single-player client, at the GUI size of its window.
package net.minecraft.client;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static Minecraft instance;
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Options options = new Options();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    private int guiWidth;
    private int guiHeight;
    private final TextureManager textureManager = new TextureManager();
    private final SoundManager soundManager = new SoundManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final BlockColors blockColors = new BlockColors();

    public Minecraft(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /**
     * A null screen stays null here; the real client shows the title screen when no level is
     * loaded, or the death screen when the player is dead.
     */
    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(guiWidth, guiHeight);
    }

    // Host side: the window is resized, and the open screen is laid out again
    public void resizeGui(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        if (screen != null) screen.init(guiWidth, guiHeight);
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public BlockRenderDispatcher getBlockRenderer() {
        return blockRenderer;
    }

    public BlockColors getBlockColors() {
        return blockColors;
    }
}
