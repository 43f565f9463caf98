// Stand-in for Minecraft's SoundManager: prints each sound it plays.
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    private final Minecraft minecraft;

    public SoundManager(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void play(SimpleSoundInstance sound) {
        minecraft.show("[sound] " + sound.getLocation());
    }
}
