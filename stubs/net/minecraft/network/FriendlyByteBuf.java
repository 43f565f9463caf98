// Stand-in for Minecraft's FriendlyByteBuf: a byte buffer that is written, then read from the start.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private DataInputStream in() {
        // The first read snapshots the bytes; later writes are never read, unlike Minecraft's
        // buffer.
        if (in == null) in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        return in;
    }

    public FriendlyByteBuf writeEnum(Enum<?> value) {
        try {
            // Ordinal as a fixed int; Minecraft writes a VarInt.
            out.writeInt(value.ordinal());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public <T extends Enum<T>> T readEnum(Class<T> type) {
        try {
            return type.getEnumConstants()[in().readInt()];
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FriendlyByteBuf writeUtf(String value) {
        try {
            out.writeUTF(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public String readUtf() {
        try {
            return in().readUTF();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
