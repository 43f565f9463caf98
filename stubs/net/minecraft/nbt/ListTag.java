// Stand-in for Minecraft's ListTag: a list of compound tags.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

/**
 * Bad index throws; Minecraft gives empty compound.
 */
public class ListTag implements Tag {
    final List<Object> values = new ArrayList<>();

    public boolean add(Tag tag) {
        return values.add(tag);
    }

    public int size() {
        return values.size();
    }

    public CompoundTag getCompound(int index) {
        return values.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }
}
