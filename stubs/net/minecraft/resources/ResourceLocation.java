// Stand-in for Minecraft's ResourceLocation: a namespaced id such as "pokebadges:badge_box".
package net.minecraft.resources;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record ResourceLocation(String getNamespace, String getPath) {
    public static final StreamCodec<FriendlyByteBuf, ResourceLocation> STREAM_CODEC = StreamCodec.of(
            (buf, id) -> buf.writeUtf(id.toString()), buf -> tryParse(buf.readUtf()));

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        // No check here; Minecraft's throws on invalid characters.
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    /** Null when the namespace or the path holds a character outside [a-z0-9_.-] (and '/' in the path). */
    public static ResourceLocation tryParse(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) return null;
        return new ResourceLocation(namespace, path);
    }

    @Override
    public String toString() {
        return getNamespace + ":" + getPath;
    }
}
