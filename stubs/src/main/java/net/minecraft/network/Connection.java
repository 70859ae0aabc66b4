// Stand-in for Minecraft's Connection: the host's single-player link, passed to onDataPacket.
package net.minecraft.network;

public class Connection {
}
