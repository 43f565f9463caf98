// Stand-in for Minecraft's LocalPlayer: the client's copy of the player.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, Level level, String name) {
        super(level, name);
        this.minecraft = minecraft;
    }

    /** Closes the menu on the server and the screen here. */
    public void closeContainer() {
        minecraft.getConnection().serverPlayer().closeContainer();
        containerMenu = null;
        minecraft.setScreen(null);
    }
}
