// Stand-in for AE2's CraftingCPUMenu.
package appeng.menu.me.crafting;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class CraftingCPUMenu extends AbstractContainerMenu {

    /**
     * Built with no factory, so create on this type throws; AE2 registers its type with one.
     */
    public static final MenuType<CraftingCPUMenu> TYPE = new MenuType<>(null);

    public final BlockEntity host;

    public CraftingCPUMenu(BlockEntity host) {
        super(TYPE, 0);
        this.host = host;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }

    @Override
    public boolean m_6875_(Player player) { return true; }
}
