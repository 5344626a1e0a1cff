// Stand-in for AE2's CraftingCPULogic.
package appeng.crafting.execution;

import appeng.api.networking.crafting.ICraftingLink;
import appeng.crafting.CraftingLink;

public class CraftingCPULogic {

    private CraftingLink job;

    public void startJob(CraftingLink link) { job = link; }

    public void finishJob() { job = null; }

    public boolean hasJob() { return job != null; }

    public ICraftingLink getLastLink() { return job; }
}
