// Stand-in for AE2's MenuOpener.
package appeng.menu;

import appeng.menu.locator.MenuLocators.BlockEntityLocator;
import appeng.menu.me.crafting.CraftingCPUMenu;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;

public class MenuOpener {

    /**
     * The menu type is ignored: this always sets a CraftingCPUMenu on the player and returns true,
     * where AE2 opens the given type.
     */
    public static boolean open(MenuType<?> type, Player player, BlockEntityLocator locator) {
        player.f_36096_ = new CraftingCPUMenu(locator.blockEntity());
        return true;
    }
}
