// Stand-in for Minecraft's ServerPlayer, with the far end of its connection: the client's player and screen.
package net.minecraft.server.level;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    public final Player client = new Player();
    public Screen clientScreen;
}
