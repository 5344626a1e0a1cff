// Stand-in for AE2's AEBlocks: real crafting unit blocks, with their items, registered under ae2:.
package appeng.core.definitions;

import appeng.block.crafting.AbstractCraftingUnitBlock;
import appeng.block.crafting.ICraftingUnitType;
import appeng.blockentity.crafting.CraftingBlockEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;

public final class AEBlocks {

    /**
     * AE2 exposes block definitions here rather than the blocks and gives its unit blocks block
     * entity types; these blocks never get one.
     */
    public static final AbstractCraftingUnitBlock<CraftingBlockEntity> CRAFTING_UNIT = unit("crafting_unit", 0, 0);
    public static final AbstractCraftingUnitBlock<CraftingBlockEntity> CRAFTING_ACCELERATOR =
            unit("crafting_accelerator", 0, 1);
    public static final AbstractCraftingUnitBlock<CraftingBlockEntity> CRAFTING_STORAGE_64K =
            unit("64k_crafting_storage", 65536, 0);

    private AEBlocks() {
    }

    private record UnitType(long getStorageBytes, int getAcceleratorThreads, ResourceLocation id)
            implements ICraftingUnitType {

        @Override
        public Item getItemFromType() { return ForgeRegistries.ITEMS.getValue(id); }
    }

    private static AbstractCraftingUnitBlock<CraftingBlockEntity> unit(String name, long bytes, int threads) {
        var id = new ResourceLocation("ae2", name);
        var block = new AbstractCraftingUnitBlock<CraftingBlockEntity>(BlockBehaviour.Properties.m_284310_(),
                new UnitType(bytes, threads, id)) { };
        ForgeRegistries.BLOCKS.register(id, block);
        ForgeRegistries.ITEMS.register(id, new BlockItem(block, new Item.Properties()));
        return block;
    }
}
