// Stand-in for Minecraft's ClientGamePacketListener (type only).
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
