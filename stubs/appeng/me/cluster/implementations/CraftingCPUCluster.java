// Stand-in for AE2's CraftingCPUCluster.
package appeng.me.cluster.implementations;

import appeng.blockentity.crafting.CraftingBlockEntity;
import appeng.crafting.execution.CraftingCPULogic;

import java.util.ArrayList;
import java.util.List;

public class CraftingCPUCluster {

    public final CraftingCPULogic craftingLogic = new CraftingCPULogic();
    private final List<CraftingBlockEntity> blockEntities = new ArrayList<>();
    private long storage;
    private int accelerator;

    public void addBlockEntity(CraftingBlockEntity te) {
        blockEntities.add(te);
        te.updateStatus(this);
        storage += te.getStorageBytes();
        accelerator += te.getAcceleratorThreads();
    }

    public void breakCluster() {
        for (var te : blockEntities) {
            te.updateStatus(null);
        }
        blockEntities.clear();
    }

    public boolean isBusy() { return craftingLogic.hasJob(); }

    public boolean isActive() { return !blockEntities.isEmpty() && blockEntities.get(0).isActive(); }

    public long getAvailableStorage() { return storage; }

    public int getCoProcessors() { return accelerator; }
}
