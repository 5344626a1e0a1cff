// Stand-in for Forge's ItemHandlerHelper.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

/**
 * Forge's version takes any IItemHandler, not only an ItemStackHandler.
 */
public class ItemHandlerHelper {

    /** Returns what did not fit. */
    public static ItemStack insertItemStacked(ItemStackHandler handler, ItemStack stack, boolean simulate) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < handler.getSlots() && !stack.m_41619_(); i++) {
                if (handler.getStackInSlot(i).m_41619_() == (pass == 1)) {
                    stack = handler.insertItem(i, stack, simulate);
                }
            }
        }
        return stack;
    }
}
