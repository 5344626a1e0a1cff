// Stand-in for AE2's CraftingBlockEntity.
package appeng.blockentity.crafting;

import appeng.api.orientation.BlockOrientation;
import appeng.block.crafting.AbstractCraftingUnitBlock;
import appeng.block.crafting.ICraftingUnitType;
import appeng.blockentity.AEBaseBlockEntity;
import appeng.me.Grid;
import appeng.me.cluster.implementations.CraftingCPUCluster;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class CraftingBlockEntity extends AEBaseBlockEntity {

    private CraftingCPUCluster cluster;
    private Grid grid;

    public CraftingBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public void joinGrid(Grid grid) {
        this.grid = grid;
        grid.addMachine(this);
    }

    private ICraftingUnitType unitType() { return ((AbstractCraftingUnitBlock<?>) m_58900_().m_60734_()).type; }

    public long getStorageBytes() { return unitType().getStorageBytes(); }

    public int getAcceleratorThreads() { return unitType().getAcceleratorThreads(); }

    public Set<Direction> getGridConnectableSides(BlockOrientation orientation) {
        return EnumSet.allOf(Direction.class);
    }

    public CraftingCPUCluster getCluster() { return cluster; }

    /**
     * Only stores the cluster, unlike AE2, which also updates the block's formed state.
     */
    public void updateStatus(CraftingCPUCluster cluster) { this.cluster = cluster; }

    public boolean isFormed() { return cluster != null; }

    public boolean isActive() { return grid != null && grid.isPowered(); }

    @Override
    public void onReady() {
        super.onReady();
        updateMultiBlock(f_58858_);
    }

    /** Forms a cluster when this unit has storage (a CPU needs storage), then updates the grid's CPUs. */
    public void updateMultiBlock(BlockPos changedPos) {
        // AE2 instead runs its multiblock calculator over neighbouring units.
        if (cluster == null && getStorageBytes() > 0) {
            new CraftingCPUCluster().addBlockEntity(this);
        }
        if (grid != null) {
            grid.getCraftingService().updateCPUClusters();
        }
    }
}
