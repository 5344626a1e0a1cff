// Stand-in for AE2's AEBaseBlockEntity.
package appeng.blockentity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class AEBaseBlockEntity extends BlockEntity {

    private static final Map<BlockEntityType<?>, Item> ITEMS = new HashMap<>();

    public AEBaseBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public static void registerBlockEntityItem(BlockEntityType<?> type, Item item) { ITEMS.put(type, item); }

    public Item getItemFromBlockEntity() { return ITEMS.get(m_58903_()); }

    @Override
    public final void m_142466_(CompoundTag data) { loadTag(data); }

    public void loadTag(CompoundTag data) {
    }

    public void onReady() {
    }

    /**
     * Marks the entity changed at once, unlike AE2, which on a server defers the mark to the end
     * of the tick.
     */
    public void saveChanges() { m_6596_(); }

    public void addAdditionalDrops(Level level, BlockPos pos, List<ItemStack> drops) {
    }

    public void m_6211_() {
    }

    public Component m_7755_() { return Component.m_237115_(m_58900_().m_60734_().m_7705_()); }
}
