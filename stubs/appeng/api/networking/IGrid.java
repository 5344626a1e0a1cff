// Stand-in for AE2's IGrid.
package appeng.api.networking;

import appeng.me.service.CraftingService;

import java.util.Set;

public interface IGrid {

    /** The machines of exactly this class. */
    <T> Set<T> getMachines(Class<T> machineClass);

    CraftingService getCraftingService();

    boolean isPowered();
}
