package ixtenor.block;

import ixtenor.ModRegistry;
import ixtenor.menu.CpuBoxMenu;

import appeng.api.orientation.BlockOrientation;
import appeng.block.crafting.AbstractCraftingUnitBlock;
import appeng.block.crafting.ICraftingUnitType;
import appeng.blockentity.crafting.CraftingBlockEntity;
import appeng.util.Platform;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.wrapper.CombinedInvWrapper;

import org.jetbrains.annotations.Nullable;

/**
 * The block entity of a CPU Box.
 *
 * <p>Two sections hold crafting units: storage units add storage bytes and coprocessor units add
 * threads.</p>
 */
public class CpuBoxBlockEntity extends CraftingBlockEntity implements MenuProvider {

    /** Slots per section. */
    public static final int SECTION_SLOTS = 16;

    /**
     * getStatus returns only these four values.
     */
    public static final int STATUS_NO_STORAGE = 0;
    /** Part of a CPU that is not active. */
    public static final int STATUS_UNPOWERED = 1;
    public static final int STATUS_ACTIVE = 2;
    public static final int STATUS_BUSY = 3;

    /**
     * Each section accepts only stacks its filter passes. A unit type with both storage and
     * threads passes both filters.
     */
    private final ItemStackHandler storage = createSection(CpuBoxBlockEntity::isStorageUnit);
    private final ItemStackHandler coprocessors = createSection(CpuBoxBlockEntity::isCoprocessorUnit);
    private final IItemHandler allUnits = new CombinedInvWrapper(storage, coprocessors);

    /**
     * While true, inventory changes neither save nor rebuild the cluster. It is set only during
     * legacy loading and clearing.
     */
    private boolean suppressUpdates;

    public CpuBoxBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModRegistry.CPU_BOX_BE.get(), pos, blockState);
    }

    private ItemStackHandler createSection(Predicate<ItemStack> filter) {
        return new ItemStackHandler(SECTION_SLOTS) {
            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                return filter.test(stack);
            }

            @Override
            protected void onContentsChanged(int slot) {
                // A change in any slot of either section triggers the same save and rebuild.
                onInventoryChanged();
            }
        };
    }

    // ------------------------------------------------------------------
    // Slot policy
    // ------------------------------------------------------------------

    /**
     * The crafting unit type of the block this stack places, or null if it is neither a storage nor a
     * coprocessor unit. The CPU Box itself never counts as a unit.
     */
    @Nullable
    public static ICraftingUnitType getUnitType(ItemStack stack) {
        // Returning null for the box keeps it out of both sections, so one box cannot be slotted
        // into another.
        if (!(stack.m_41720_() instanceof BlockItem blockItem)
                || !(blockItem.m_40614_() instanceof AbstractCraftingUnitBlock<?> unitBlock)
                || unitBlock instanceof CpuBoxBlock) {
            return null;
        }
        var type = unitBlock.type;
        // A crafting unit with neither storage nor threads is not a unit here and yields null.
        return (type.getStorageBytes() > 0 || type.getAcceleratorThreads() > 0) ? type : null;
    }

    public static boolean isStorageUnit(ItemStack stack) {
        var type = getUnitType(stack);
        return type != null && type.getStorageBytes() > 0;
    }

    public static boolean isCoprocessorUnit(ItemStack stack) {
        var type = getUnitType(stack);
        return type != null && type.getAcceleratorThreads() > 0;
    }

    /** The storage a set of units grants, units repeated by count. */
    public static long getStorageBytes(IItemHandler units) {
        long bytes = 0;
        for (int i = 0; i < units.getSlots(); i++) {
            var stack = units.getStackInSlot(i);
            var type = getUnitType(stack);
            if (type != null) {
                // Each slot adds bytes times count. For example, 3 units of a type with 4096 bytes
                // add 12288.
                bytes += type.getStorageBytes() * stack.m_41613_();
            }
        }
        return bytes;
    }

    /** {@link #getStorageBytes} twin: the parallel threads the units grant. */
    public static int getThreads(IItemHandler units) {
        int threads = 0;
        for (int i = 0; i < units.getSlots(); i++) {
            var stack = units.getStackInSlot(i);
            var type = getUnitType(stack);
            if (type != null) {
                // Each slot adds threads times count. For example, a stack of 2 units with 4
                // threads each adds 8.
                threads += type.getAcceleratorThreads() * stack.m_41613_();
            }
        }
        return threads;
    }

    // ------------------------------------------------------------------
    // Sections
    // ------------------------------------------------------------------

    public ItemStackHandler getStorageInventory() {
        return storage;
    }

    public ItemStackHandler getCoprocessorInventory() {
        return coprocessors;
    }

    /** The storage of all units slotted into this box. */
    public long getStorageBytes() {
        return getStorageBytes(allUnits);
    }

    /**
     * Always 0; the threads of the slotted units are reported by {@link #getContainedThreads}.
     */
    public int getAcceleratorThreads() {
        return 0;
    }

    /** The threads of all units slotted into this box. */
    public int getContainedThreads() {
        return getThreads(allUnits);
    }

    /** Connects to the grid on every side. */
    @Override
    public Set<Direction> getGridConnectableSides(BlockOrientation orientation) {
        return EnumSet.allOf(Direction.class);
    }

    /** Locked while the CPU is busy with a job. */
    public boolean isLocked() {
        var cluster = getCluster();
        return cluster != null && cluster.isBusy();
    }

    public int getStatus() {
        var cluster = getCluster();
        if (cluster == null) {
            return STATUS_NO_STORAGE;
        }
        // Busy is checked before activity, so a busy cluster reports STATUS_BUSY whether or not it
        // is active.
        if (cluster.isBusy()) {
            return STATUS_BUSY;
        }
        return cluster.isActive() ? STATUS_ACTIVE : STATUS_UNPOWERED;
    }

    // ------------------------------------------------------------------
    // Inventory changes
    //
    // Changing the units changes the CPU's capacity, so the cluster is broken and formed again.
    // ------------------------------------------------------------------

    private void onInventoryChanged() {
        if (suppressUpdates) {
            return;
        }
        // The save happens before the server check, so the new contents persist even when no
        // rebuild follows.
        saveChanges();
        // The cluster is rebuilt only on a server level, and only while the box is not removed.
        if (!m_58901_() && f_58857_ instanceof ServerLevel) {
            var cluster = getCluster();
            if (cluster != null) {
                // The old cluster is broken first so that updateMultiBlock forms it again with the
                // new storage and thread totals.
                cluster.breakCluster();
            }
            updateMultiBlock(f_58858_);
        }
    }

    /**
     * Spawns legacy units that did not fit into the sections, once the level is available.
     */
    @Override
    public void onReady() {
        super.onReady();
        // Drops wait for onReady because loadTag can run before a level is set. Clearing the list
        // keeps them from spawning twice.
        if (!pendingDrops.isEmpty() && f_58857_ != null && !f_58857_.m_5776_()) {
            Platform.spawnDrops(f_58857_, f_58858_, pendingDrops);
            pendingDrops.clear();
        }
    }

    // ------------------------------------------------------------------
    // Persistence
    // ------------------------------------------------------------------

    @Override
    public void m_183515_(CompoundTag data) {
        super.m_183515_(data);
        data.m_128365_("storage", storage.serializeNBT());
        data.m_128365_("coprocessors", coprocessors.serializeNBT());
    }

    @Override
    public void loadTag(CompoundTag data) {
        super.loadTag(data);
        // A missing key leaves that section empty instead of failing.
        if (data.m_128441_("storage")) {
            storage.deserializeNBT(data.m_128469_("storage"));
        }
        if (data.m_128441_("coprocessors")) {
            coprocessors.deserializeNBT(data.m_128469_("coprocessors"));
        }
        // Boxes saved before there were two sections: sort the old units into their section and
        // drop whatever does not fit.
        if (data.m_128441_("units")) {
            loadLegacyUnits(data.m_128469_("units"));
        }
    }

    private void loadLegacyUnits(CompoundTag legacy) {
        // deserializeNBT resizes this handler to the slot count saved in the legacy tag.
        var legacyUnits = new ItemStackHandler();
        legacyUnits.deserializeNBT(legacy);
        // Suppression stops each insert from saving and reforming the cluster while loading.
        suppressUpdates = true;
        try {
            for (int i = 0; i < legacyUnits.getSlots(); i++) {
                var stack = legacyUnits.getStackInSlot(i);
                if (stack.m_41619_()) {
                    continue;
                }
                // Anything that is not a storage unit is tried in the coprocessor section. Stacks
                // that section rejects come back whole and are dropped.
                var section = isStorageUnit(stack) ? storage : coprocessors;
                // Matching stacks are merged first. The returned stack is whatever did not fit.
                var overflow = ItemHandlerHelper.insertItemStacked(section, stack, false);
                if (!overflow.m_41619_()) {
                    pendingDrops.add(overflow);
                }
            }
        } finally {
            // The flag is reset in finally so a failed load cannot leave updates switched off.
            suppressUpdates = false;
        }
    }

    /** Legacy units that did not fit, spawned in {@link #onReady}. */
    private final List<ItemStack> pendingDrops = new ArrayList<>();

    // ------------------------------------------------------------------
    // Breaking
    // ------------------------------------------------------------------

    @Override
    public void addAdditionalDrops(Level level, BlockPos pos, List<ItemStack> drops) {
        super.addAdditionalDrops(level, pos, drops);
        // The slotted units drop together with the box.
        for (int i = 0; i < allUnits.getSlots(); i++) {
            var stack = allUnits.getStackInSlot(i);
            if (!stack.m_41619_()) {
                drops.add(stack.m_41777_());
            }
        }
    }

    @Override
    public void m_6211_() {
        super.m_6211_();
        // The drops were already queued for this break; do not let the clearing read as new contents.
        suppressUpdates = true;
        try {
            for (var section : List.of(storage, coprocessors)) {
                for (int i = 0; i < section.getSlots(); i++) {
                    section.setStackInSlot(i, ItemStack.f_41583_);
                }
            }
        } finally {
            suppressUpdates = false;
        }
    }

    // ------------------------------------------------------------------
    // Menu
    // ------------------------------------------------------------------

    @Override
    public Component m_5446_() {
        return m_7755_();
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        // The server-side menu is handed this block entity directly.
        return new CpuBoxMenu(containerId, playerInventory, this);
    }
}
