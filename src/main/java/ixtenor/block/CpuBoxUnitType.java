package ixtenor.block;

import ixtenor.ModRegistry;

import appeng.block.crafting.ICraftingUnitType;

import net.minecraft.world.item.Item;

/**
 * The crafting unit type of the CPU Box block. The box itself contributes neither storage nor
 * threads; those come from the units slotted into it.
 */
public enum CpuBoxUnitType implements ICraftingUnitType {
    /**
     * One shared type serves every CPU Box. Its zeros mean the box adds nothing to a cluster until
     * units are slotted in.
     */
    INSTANCE;

    @Override
    public long getStorageBytes() {
        return 0;
    }

    @Override
    public int getAcceleratorThreads() {
        return 0;
    }

    @Override
    public Item getItemFromType() {
        return ModRegistry.CPU_BOX_ITEM.get();
    }
}
