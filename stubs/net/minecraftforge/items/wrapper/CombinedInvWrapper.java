// Stand-in for Forge's CombinedInvWrapper.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;

public class CombinedInvWrapper implements IItemHandler {

    private final IItemHandlerModifiable[] handlers;

    public CombinedInvWrapper(IItemHandlerModifiable... handlers) { this.handlers = handlers; }

    @Override
    public int getSlots() {
        int slots = 0;
        for (var handler : handlers) {
            slots += handler.getSlots();
        }
        return slots;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        for (var handler : handlers) {
            if (slot < handler.getSlots()) {
                return handler.getStackInSlot(slot);
            }
            slot -= handler.getSlots();
        }
        // Throws for an index past the end, where Forge's wrapper returns an empty stack.
        throw new IndexOutOfBoundsException(slot);
    }
}
