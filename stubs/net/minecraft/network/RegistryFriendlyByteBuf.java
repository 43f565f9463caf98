// Stand-in for Minecraft's RegistryFriendlyByteBuf: the buffer that play payloads are written to.
package net.minecraft.network;

/**
 * This stub holds no registry access, unlike Minecraft's buffer.
 */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
