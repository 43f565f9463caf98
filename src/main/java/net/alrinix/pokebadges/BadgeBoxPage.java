package net.alrinix.pokebadges;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Page identifier for the Badge Box menu.
 *
 * MAIN = region tiles
 * REGION = region grid + navigation + badge slots
 */
public record BadgeBoxPage(Type type, BadgeRegion region) {

    public enum Type {
        MAIN,
        REGION
    }

    public static BadgeBoxPage main() {
        // Main pages still carry a region, KANTO, because the record and the codec always need
        // one.
        return new BadgeBoxPage(Type.MAIN, BadgeRegion.KANTO);
    }

    public static BadgeBoxPage region(BadgeRegion region) {
        return new BadgeBoxPage(Type.REGION, region);
    }

    // ---- Stream codec (arch screen handler extended data) ----
    public static final StreamCodec STREAM_CODEC = new StreamCodec();

    public static final class StreamCodec {
        /**
         * Both values are written as enum ordinals, so reordering Type or BadgeRegion changes how
         * existing buffers decode.
         */
        public void encode(FriendlyByteBuf buf, BadgeBoxPage page) {
            buf.writeEnum(page.type);
            buf.writeEnum(page.region);
        }

        public BadgeBoxPage decode(FriendlyByteBuf buf) {
            BadgeBoxPage.Type t = buf.readEnum(BadgeBoxPage.Type.class);
            BadgeRegion r = buf.readEnum(BadgeRegion.class);
            return new BadgeBoxPage(t, r);
        }
    }
}
