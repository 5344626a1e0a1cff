// Stand-in for AE2's CraftingService.
package appeng.me.service;

import appeng.api.networking.IGrid;
import appeng.blockentity.crafting.CraftingBlockEntity;
import appeng.crafting.CraftingLink;
import appeng.me.cluster.implementations.CraftingCPUCluster;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CraftingService {

    private final IGrid grid;
    private final Set<CraftingCPUCluster> craftingCPUClusters = new HashSet<>();
    private final List<CraftingLink> links = new ArrayList<>();

    public CraftingService(IGrid grid) { this.grid = grid; }

    /** Collects the clusters of the grid's crafting block entities. */
    public void updateCPUClusters() {
        craftingCPUClusters.clear();
        for (var blockEntity : grid.getMachines(CraftingBlockEntity.class)) {
            var cluster = blockEntity.getCluster();
            if (cluster != null && craftingCPUClusters.add(cluster)
                    && cluster.craftingLogic.getLastLink() instanceof CraftingLink link) {
                addLink(link);
            }
        }
    }

    public void addLink(CraftingLink link) { links.add(link); }

    public Set<CraftingCPUCluster> getCpus() { return craftingCPUClusters; }

    public List<CraftingLink> getLinks() { return links; }
}
