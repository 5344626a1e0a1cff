// Stand-in for Forge's ItemStackHandler.
package net.minecraftforge.items;

import java.util.Arrays;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandlerModifiable {

    protected ItemStack[] stacks;

    public ItemStackHandler() { this(1); }

    public ItemStackHandler(int size) { setSize(size); }

    public void setSize(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
    }

    @Override
    public int getSlots() { return stacks.length; }

    @Override
    public ItemStack getStackInSlot(int slot) { return stacks[slot]; }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack;
        onContentsChanged(slot);
    }

    /** Returns what did not fit. */
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack there = stacks[slot];
        // Limited only by the stack's own maximum, where Forge's handler also applies a per-slot
        // limit.
        int amount = Math.min(stack.m_41613_(), stack.m_41741_() - there.m_41613_());
        if (amount <= 0 || !isItemValid(slot, stack) || !there.m_41619_() && !ItemStack.m_150942_(there, stack)) {
            return stack;
        }
        if (!simulate) {
            stacks[slot] = stack.copyWithCount(there.m_41613_() + amount);
            onContentsChanged(slot);
        }
        return stack.copyWithCount(stack.m_41613_() - amount);
    }

    public boolean isItemValid(int slot, ItemStack stack) { return true; }

    protected void onContentsChanged(int slot) {
    }

    public CompoundTag serializeNBT() {
        var items = new ListTag();
        for (int i = 0; i < stacks.length; i++) {
            if (!stacks[i].m_41619_()) {
                var item = new CompoundTag();
                item.m_128405_("Slot", i);
                items.add(stacks[i].m_41739_(item));
            }
        }
        var data = new CompoundTag();
        data.m_128365_("Items", items);
        data.m_128405_("Size", stacks.length);
        return data;
    }

    /**
     * Loads without a follow-up hook, where Forge's handler calls onLoad after reading.
     */
    public void deserializeNBT(CompoundTag data) {
        setSize(data.m_128441_("Size") ? data.m_128451_("Size") : stacks.length);
        ListTag items = data.m_128437_("Items");
        for (int i = 0; i < items.size(); i++) {
            var item = (CompoundTag) items.get(i);
            int slot = item.m_128451_("Slot");
            if (slot >= 0 && slot < stacks.length) {
                stacks[slot] = ItemStack.m_41712_(item);
            }
        }
    }
}
