/*
 * Hooks the end of CraftingService.updateCPUClusters so that each CpuBoxBlockEntity on the grid
 * puts its own cluster into the service's cluster set. If that cluster's last link is a
 * CraftingLink, it is registered through addLink.
 */
package ixtenor.mixin;

import ixtenor.block.CpuBoxBlockEntity;

import appeng.api.networking.IGrid;
import appeng.crafting.CraftingLink;
import appeng.me.cluster.implementations.CraftingCPUCluster;
import appeng.me.service.CraftingService;

import java.util.Set;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = CraftingService.class, remap = false)
public abstract class CraftingServiceMixin {

    @Shadow @Final private IGrid grid;
    @Shadow @Final private Set<CraftingCPUCluster> craftingCPUClusters;

    @Shadow public abstract void addLink(CraftingLink link);

    @Inject(method = "updateCPUClusters", at = @At("TAIL"))
    private void ixtenor$addBoxClusters(CallbackInfo ci) {
        for (CpuBoxBlockEntity box : this.grid.getMachines(CpuBoxBlockEntity.class)) {
            CraftingCPUCluster cluster = box.getCluster();
            // Set.add returns false for a cluster already present. The link is therefore
            // registered only when the cluster first enters the set, not on every update. Boxes
            // without a cluster are skipped.
            if (cluster != null && this.craftingCPUClusters.add(cluster)) {
                // Register the last crafting link of the newly added cluster.
                if (cluster.craftingLogic.getLastLink() instanceof CraftingLink link) {
                    this.addLink(link);
                }
            }
        }
    }
}
