// Stand-in for Minecraft's LocalPlayer: the client's player; closing a container closes the screen and the server's menu.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

import standin.Session;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }

    public void closeContainer() {
        containerMenu = null;
        Session.current().closeServerMenu();
        Minecraft.getInstance().setScreen(null);
    }
}
