// Stand-in for AE2's ICraftingUnitType.
package appeng.block.crafting;

import net.minecraft.world.item.Item;

public interface ICraftingUnitType {

    long getStorageBytes();

    int getAcceleratorThreads();

    Item getItemFromType();
}
