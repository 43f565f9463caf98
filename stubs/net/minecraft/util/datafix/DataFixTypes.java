// Stand-in for Minecraft's DataFixTypes: the kind of data a saved file holds (no upgrades are run).
package net.minecraft.util.datafix;

public enum DataFixTypes {
    LEVEL
}
