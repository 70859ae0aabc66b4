// Stand-in for Minecraft's FriendlyByteBuf: a netty buffer with Minecraft's VarInt and byte array helpers.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;

public class FriendlyByteBuf extends WrappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    public static byte[] readByteArray(ByteBuf buf, int maxSize) {
        int length = VarInt.read(buf);
        // Throws IllegalStateException here, where Minecraft throws netty's DecoderException.
        if (length > maxSize) throw new IllegalStateException("ByteArray with size " + length + " is bigger than allowed " + maxSize);
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        return bytes;
    }

    public static void writeByteArray(ByteBuf buf, byte[] bytes) {
        VarInt.write(buf, bytes.length);
        buf.writeBytes(bytes);
    }

    public int readVarInt() {
        return VarInt.read(this);
    }

    public FriendlyByteBuf writeVarInt(int value) {
        VarInt.write(this, value);
        return this;
    }
}
