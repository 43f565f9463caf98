// Stand-in for Minecraft's NbtIo: reads and writes compound tags as gzipped NBT files.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private NbtIo() {}

    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        Files.createDirectories(file.getParent());
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(file)))) {
            out.writeByte(Tag.TAG_COMPOUND);
            out.writeUTF("");
            write(out, tag);
        }
    }

    public static CompoundTag readCompressed(Path file) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(file)))) {
            // The root type byte is ignored; Minecraft throws an IOException when the root is not
            // a compound.
            in.readByte();
            in.readUTF();
            return (CompoundTag) read(in, Tag.TAG_COMPOUND);
        }
    }

    private static void write(DataOutput out, Object value) throws IOException {
        if (value instanceof CompoundTag compound) {
            for (Map.Entry<String, Object> e : compound.values.entrySet()) {
                out.writeByte(Tag.idOf(e.getValue()));
                out.writeUTF(e.getKey());
                write(out, e.getValue());
            }
            out.writeByte(0);
        } else if (value instanceof ListTag list) {
            out.writeByte(list.values.isEmpty() ? 0 : Tag.idOf(list.values.get(0)));
            out.writeInt(list.values.size());
            for (Object element : list.values) write(out, element);
        } else if (value instanceof Byte b) {
            out.writeByte(b);
        } else if (value instanceof Integer i) {
            out.writeInt(i);
        } else if (value instanceof Long l) {
            out.writeLong(l);
        } else {
            int[] ints = (int[]) value;
            out.writeInt(ints.length);
            for (int i : ints) out.writeInt(i);
        }
    }

    private static Object read(DataInput in, int type) throws IOException {
        switch (type) {
            case Tag.TAG_BYTE: return in.readByte();
            case Tag.TAG_INT: return in.readInt();
            case Tag.TAG_LONG: return in.readLong();
            case Tag.TAG_LIST: {
                ListTag list = new ListTag();
                int elementType = in.readByte();
                for (int i = in.readInt(); i > 0; i--) list.values.add(read(in, elementType));
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag compound = new CompoundTag();
                for (int t = in.readByte(); t != 0; t = in.readByte()) {
                    String key = in.readUTF();
                    compound.values.put(key, read(in, t));
                }
                return compound;
            }
            // Every other type id, string included, is read as an int array; Minecraft reads each
            // type in its own format.
            default: {
                int[] ints = new int[in.readInt()];
                for (int i = 0; i < ints.length; i++) ints[i] = in.readInt();
                return ints;
            }
        }
    }
}
