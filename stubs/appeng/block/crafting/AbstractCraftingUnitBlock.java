// Stand-in for AE2's AbstractCraftingUnitBlock.
package appeng.block.crafting;

import appeng.block.AEBaseEntityBlock;
import appeng.blockentity.crafting.CraftingBlockEntity;

public abstract class AbstractCraftingUnitBlock<T extends CraftingBlockEntity> extends AEBaseEntityBlock<T> {

    public final ICraftingUnitType type;

    /**
     * AE2's constructor also sets formed and powered state defaults; no such properties exist
     * here.
     */
    public AbstractCraftingUnitBlock(Properties properties, ICraftingUnitType type) {
        super(properties);
        this.type = type;
    }
}
