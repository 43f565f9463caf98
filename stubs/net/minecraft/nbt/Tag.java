// Stand-in for Minecraft's NBT Tag: the type ids of the tags that this project reads and writes.
package net.minecraft.nbt;

public interface Tag {
    int TAG_BYTE = 1;
    int TAG_INT = 3;
    int TAG_LONG = 4;
    int TAG_LIST = 9;
    int TAG_COMPOUND = 10;
    int TAG_INT_ARRAY = 11;

    static int idOf(Object value) {
        if (value instanceof Byte) return TAG_BYTE;
        if (value instanceof Integer) return TAG_INT;
        if (value instanceof Long) return TAG_LONG;
        if (value instanceof ListTag) return TAG_LIST;
        if (value instanceof CompoundTag) return TAG_COMPOUND;
        return TAG_INT_ARRAY;
    }
}
