// Stand-in for AE2's Grid.
package appeng.me;

import appeng.api.networking.IGrid;
import appeng.me.service.CraftingService;

import java.util.LinkedHashSet;
import java.util.Set;

public class Grid implements IGrid {

    private final Set<Object> machines = new LinkedHashSet<>();
    private final CraftingService craftingService = new CraftingService(this);
    private final boolean powered;

    public Grid(boolean powered) { this.powered = powered; }

    public void addMachine(Object machine) { machines.add(machine); }

    @Override
    public <T> Set<T> getMachines(Class<T> machineClass) {
        Set<T> found = new LinkedHashSet<>();
        for (Object machine : machines) {
            if (machine.getClass() == machineClass) {
                found.add(machineClass.cast(machine));
            }
        }
        return found;
    }

    @Override
    public CraftingService getCraftingService() { return craftingService; }

    /**
     * Power is fixed when the grid is built here, while an AE2 grid reports it from its energy
     * service.
     */
    @Override
    public boolean isPowered() { return powered; }

}
