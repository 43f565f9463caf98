/*
 * Reports "neoforge" as the current target platform through one static method.
 */
package architectury_inject_pokebadges_common_ed16ae2debbb4571a0c938dd41b90b8e_cad1c71ebcf719736c1b8a25588836c3dc88dc9522f74700fefb76c3fa31b111pokebadgescommon142devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
