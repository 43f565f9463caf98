// Stand-in for Minecraft's MinecraftServer: the overworld, the nether and the end of one world folder,
// its players and its commands.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class MinecraftServer {
    private final List<ServerLevel> levels = new ArrayList<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Commands commands = new Commands();

    public MinecraftServer(Path worldFolder) {
        for (String folder : new String[] {"data", "DIM-1/data", "DIM1/data"}) {
            levels.add(new ServerLevel(this, new DimensionDataStorage(worldFolder.resolve(folder))));
        }
        // Registered once; Minecraft posts this event again on each datapack reload.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public ServerLevel overworld() {
        return levels.get(0);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels;
    }

    public Commands getCommands() {
        return commands;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer join(String name, int permissionLevel, Minecraft client) {
        ServerPlayer player = new ServerPlayer(overworld(), name, permissionLevel, client);
        players.add(player);
        return player;
    }

    /** What the server sends each tick: every player's inventory and open menu. */
    public void tick() {
        // Ticks nothing else: no levels, entities or connections, unlike Minecraft's tick.
        players.forEach(ServerPlayer::syncClient);
    }

    public void saveAll() {
        levels.forEach(level -> level.getDataStorage().save());
    }
}
