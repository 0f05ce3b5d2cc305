// Stand-in for Minecraft's FriendlyByteBuf: a byte buffer written by an encoder and read by a decoder.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Strings get a 4-byte int length prefix; Minecraft's string writer and reader use a VarInt length
 * and cap strings at 32767 characters.
 */
public class FriendlyByteBuf {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public FriendlyByteBuf m_130130_(int value) {
        ensure(4);
        ByteBuffer.wrap(bytes, writerIndex, 4).putInt(value);
        writerIndex += 4;
        return this;
    }

    public int readInt() {
        if (readerIndex + 4 > writerIndex) throw new IndexOutOfBoundsException("buffer underflow");
        int value = ByteBuffer.wrap(bytes, readerIndex, 4).getInt();
        readerIndex += 4;
        return value;
    }

    public FriendlyByteBuf m_130070_(String value) {
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        m_130130_(utf8.length);
        ensure(utf8.length);
        System.arraycopy(utf8, 0, bytes, writerIndex, utf8.length);
        writerIndex += utf8.length;
        return this;
    }

    public String m_130277_() {
        int length = readInt();
        if (readerIndex + length > writerIndex) throw new IndexOutOfBoundsException("buffer underflow");
        String value = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return value;
    }

    private void ensure(int extra) {
        if (writerIndex + extra > bytes.length) bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writerIndex + extra));
    }
}
