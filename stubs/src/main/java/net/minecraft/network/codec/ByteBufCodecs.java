// Stand-in for Minecraft's ByteBufCodecs: the stream codecs the mod composes, over netty buffers.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.VarInt;
import net.minecraft.network.VarLong;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(VarInt::write, VarInt::read);
    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of(VarLong::write, VarLong::read);
    StreamCodec<ByteBuf, byte[]> BYTE_ARRAY = StreamCodec.of(FriendlyByteBuf::writeByteArray, buf -> FriendlyByteBuf.readByteArray(buf, buf.readableBytes()));
    /**
     * Only the decoded byte count is capped here, while Minecraft also limits the string to 32767
     * chars on both write and read.
     */
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of(
            (buf, text) -> FriendlyByteBuf.writeByteArray(buf, text.getBytes(StandardCharsets.UTF_8)),
            buf -> new String(FriendlyByteBuf.readByteArray(buf, 32767 * 3), StandardCharsets.UTF_8));

    static StreamCodec<ByteBuf, byte[]> byteArray(int maxSize) {
        return StreamCodec.of((buf, bytes) -> {
            if (bytes.length > maxSize) throw new IllegalStateException("ByteArray with size " + bytes.length + " is bigger than allowed " + maxSize);
            FriendlyByteBuf.writeByteArray(buf, bytes);
        }, buf -> FriendlyByteBuf.readByteArray(buf, maxSize));
    }

    static <T> StreamCodec<ByteBuf, T> idMapper(IntFunction<T> byId, ToIntFunction<T> toId) {
        return StreamCodec.of((buf, value) -> VarInt.write(buf, toId.applyAsInt(value)), buf -> byId.apply(VarInt.read(buf)));
    }

    static <B extends ByteBuf, K, V, M extends Map<K, V>> StreamCodec<B, M> map(IntFunction<? extends M> factory, StreamCodec<? super B, K> keyCodec, StreamCodec<? super B, V> valueCodec) {
        return StreamCodec.of((buf, map) -> {
            VarInt.write(buf, map.size());
            map.forEach((key, value) -> {
                keyCodec.encode(buf, key);
                valueCodec.encode(buf, value);
            });
        }, buf -> {
            int size = VarInt.read(buf);
            M map = factory.apply(size);
            for (int i = 0; i < size; i++) map.put(keyCodec.decode(buf), valueCodec.decode(buf));
            return map;
        });
    }

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> StreamCodec.of((buf, list) -> {
            VarInt.write(buf, list.size());
            for (V value : list) codec.encode(buf, value);
        }, buf -> {
            int size = VarInt.read(buf);
            List<V> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) list.add(codec.decode(buf));
            return list;
        });
    }
}
