// Stand-in for Forge's NetworkHooks: opens a menu on the server and its twin menu and screen on the client.
package net.minecraftforge.network;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        AbstractContainerMenu menu = provider.m_7208_(1, player.m_150109_(), player);
        player.f_36096_ = menu;
        var clientInventory = player.client.m_150109_();
        menu.remote = menu.m_6772_().create(1, clientInventory, new FriendlyByteBuf().m_130064_(pos));
        player.client.f_36096_ = menu.remote;
        menu.m_38946_();
        player.clientScreen = MenuScreens.create(menu.remote, clientInventory, provider.m_5446_());
    }
}
