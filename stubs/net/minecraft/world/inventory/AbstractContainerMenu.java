// Stand-in for Minecraft's AbstractContainerMenu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {

    public final List<Slot> f_38839_ = new ArrayList<>();
    /** The client's copy of this server menu, kept in step by {@link #m_38946_}. */
    public AbstractContainerMenu remote;
    private final List<ContainerData> data = new ArrayList<>();
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; }

    public MenuType<?> m_6772_() { return menuType; }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    protected void m_38884_(ContainerData values) { data.add(values); }

    public ItemStack m_142621_() { return ItemStack.f_41583_; }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        // The player is unused, so there is no distance check; Minecraft also requires the player
        // to be within 8 blocks.
        return access.evaluate((level, pos) -> level.m_8055_(pos) != null && level.m_8055_(pos).m_60713_(block), true);
    }

    /** Merges into matching stacks first, then fills empty slots that take the stack. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        // The second pass keeps filling further empty slots while items remain, where Minecraft
        // stops after the first empty slot it fills.
        for (int pass = 0; pass < 2; pass++) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack there = slot.m_7993_();
                boolean fits = pass == 0 ? !there.m_41619_() && ItemStack.m_150942_(there, stack)
                        : there.m_41619_() && slot.m_5857_(stack);
                int amount = Math.min(stack.m_41613_(), slot.m_5866_(stack) - there.m_41613_());
                if (fits && amount > 0) {
                    slot.m_5852_((pass == 0 ? there : stack).copyWithCount(there.m_41613_() + amount));
                    stack.m_41774_(amount);
                    moved = true;
                }
            }
        }
        return moved;
    }

    /** Copies slot contents and data values to the client's menu, as the game's sync does. */
    public void m_38946_() {
        for (int i = 0; i < f_38839_.size(); i++) {
            remote.f_38839_.get(i).m_5852_(f_38839_.get(i).m_7993_().m_41777_());
        }
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < data.get(i).m_6499_(); j++) {
                remote.data.get(i).m_8050_(j, data.get(i).m_6413_(j));
            }
        }
    }
}
