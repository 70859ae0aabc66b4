// Stand-in for Minecraft's ServerPlayer: opens menus, handing their extra data to the host's client.
package net.minecraft.server.level;

import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;

import standin.Session;

public class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(ServerLevel level, GameProfile profile) {
        super(level, profile);
    }

    public void openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        containerCounter = containerCounter % 100 + 1;
        // Unlike Minecraft, a menu already open is not closed first and a null menu is not
        // skipped.
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        RegistryFriendlyByteBuf extraData = new RegistryFriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        Session.current().openMenuOnClient(containerMenu.getType(), containerCounter, provider.getDisplayName(), extraData);
    }
}
