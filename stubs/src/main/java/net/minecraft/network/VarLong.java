// Stand-in for Minecraft's VarLong: 7 bits per byte, high bit set while more bytes follow.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class VarLong {
    public static long read(ByteBuf buf) {
        long value = 0;
        for (int shift = 0; shift < 70; shift += 7) {
            byte b = buf.readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalStateException("VarLong too big");
    }

    public static ByteBuf write(ByteBuf buf, long value) {
        while ((value & ~0x7FL) != 0) {
            buf.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return buf.writeByte((int) value);
    }
}
