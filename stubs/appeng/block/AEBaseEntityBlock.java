// Stand-in for AE2's AEBaseEntityBlock.
package appeng.block;

import appeng.blockentity.AEBaseBlockEntity;
import appeng.util.Platform;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public abstract class AEBaseEntityBlock<T extends AEBaseBlockEntity> extends Block implements EntityBlock {

    private Class<T> blockEntityClass;
    private BlockEntityType<T> blockEntityType;

    protected AEBaseEntityBlock(Properties properties) { super(properties); }

    /**
     * Both tickers are ignored here, whereas AE2 keeps them for its ticker lookup.
     */
    public void setBlockEntity(Class<T> blockEntityClass, BlockEntityType<T> blockEntityType,
                               BlockEntityTicker<T> clientTicker, BlockEntityTicker<T> serverTicker) {
        this.blockEntityClass = blockEntityClass;
        this.blockEntityType = blockEntityType;
    }

    @Nullable
    public T getBlockEntity(Level level, BlockPos pos) {
        BlockEntity be = level.m_7702_(pos);
        return blockEntityClass.isInstance(be) ? blockEntityClass.cast(be) : null;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return blockEntityType.m_155264_(pos, state); }

    /**
     * Drops spawn even when the new state keeps the same block, a case that AE2 skips.
     */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        T be = getBlockEntity(level, pos);
        if (be != null) {
            List<ItemStack> drops = new ArrayList<>();
            be.addAdditionalDrops(level, pos, drops);
            Platform.spawnDrops(level, pos, drops);
            be.m_6211_();
        }
    }
}
