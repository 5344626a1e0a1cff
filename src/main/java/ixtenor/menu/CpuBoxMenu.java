/*
 * Builds the CPU box menu from two 4-by-4 unit sections, storage then coprocessors, followed by
 * the player's 27 inventory slots and 9 hotbar slots. The server constructor wraps a block
 * entity's two inventories and exposes its status through a one-value data object. fromNetwork
 * builds the client copy from empty handlers of CpuBoxBlockEntity.SECTION_SLOTS each and a
 * SimpleContainerData(1). Slot checks and shift-moves all read that one status value through
 * isLocked. The order in which slots are added fixes the index ranges that shift-moving relies on.
 */
package ixtenor.menu;

import ixtenor.ModRegistry;
import ixtenor.block.CpuBoxBlockEntity;

import java.util.function.Predicate;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

import org.jetbrains.annotations.Nullable;

public class CpuBoxMenu extends AbstractContainerMenu {

    public static final int WIDTH = 224;
    public static final int HEIGHT = 240;
    public static final int SECTION_COLUMNS = 4;
    public static final int SECTION_ROWS = 4;
    public static final int PANEL_Y = 28;
    public static final int PANEL_WIDTH = 103;
    public static final int PANEL_HEIGHT = 104;
    public static final int STORAGE_PANEL_X = 6;
    public static final int COPROCESSOR_PANEL_X = 115;
    public static final int PANEL_GRID_DX = 15;
    public static final int PANEL_GRID_DY = 26;
    public static final int PLAYER_PANEL_Y = 136;
    public static final int PLAYER_GRID_X = 31;
    public static final int PLAYER_GRID_Y = 152;
    public static final int HOTBAR_GRID_Y = 210;

    /**
     * Menu slot index ranges are storage 0–15, coprocessors 16–31 and player from 32. They hold
     * only if each section handler has 16 slots, because addSection adds one slot per handler
     * slot.
     */
    private static final int STORAGE_START = 0;
    private static final int COPROCESSOR_START = 16;
    private static final int PLAYER_START = 32;

    private final IItemHandler storage;
    private final IItemHandler coprocessors;
    private final ContainerLevelAccess access;
    private final ContainerData data;

    /**
     * The anonymous data returns box.getStatus() for any index, ignores writes and reports a size
     * of 1, so every read sees the block entity's current status.
     */
    public CpuBoxMenu(int containerId, Inventory playerInventory, CpuBoxBlockEntity box) {
        this(containerId, playerInventory, box.getStorageInventory(), box.getCoprocessorInventory(),
                ContainerLevelAccess.m_39289_(box.m_58904_(), box.m_58899_()), new ContainerData() {
                    @Override
                    public int m_6413_(int index) {
                        return box.getStatus();
                    }

                    @Override
                    public void m_8050_(int index, int value) {
                    }

                    @Override
                    public int m_6499_() {
                        return 1;
                    }
                });
    }

    /**
     * buf is ignored and f_39287_ stands in for a world position. The client copy therefore starts
     * with no stacks and a status of zero.
     */
    public static CpuBoxMenu fromNetwork(int containerId, Inventory playerInventory, @Nullable FriendlyByteBuf buf) {
        return new CpuBoxMenu(containerId, playerInventory,
                new ItemStackHandler(CpuBoxBlockEntity.SECTION_SLOTS),
                new ItemStackHandler(CpuBoxBlockEntity.SECTION_SLOTS), ContainerLevelAccess.f_39287_,
                new SimpleContainerData(1));
    }

    private CpuBoxMenu(int containerId, Inventory playerInventory, IItemHandler storage, IItemHandler coprocessors,
            ContainerLevelAccess access, ContainerData data) {
        super(ModRegistry.CPU_BOX_MENU.get(), containerId);
        this.storage = storage;
        this.coprocessors = coprocessors;
        this.access = access;
        this.data = data;

        // Storage must come first, then coprocessors, then the player grid, so that the slots fall
        // into the STORAGE_START, COPROCESSOR_START and PLAYER_START ranges.
        addSection(storage, STORAGE_PANEL_X, CpuBoxBlockEntity::isStorageUnit);
        addSection(coprocessors, COPROCESSOR_PANEL_X, CpuBoxBlockEntity::isCoprocessorUnit);

        // Rows use player inventory indices 9–35. For example, row 1, col 2 gives index 2 + 9 + 9
        // = 20, placed at x = 31 + 36 + 1 = 68 and y = 152 + 18 + 1 = 171.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9,
                        PLAYER_GRID_X + col * 18 + 1, PLAYER_GRID_Y + row * 18 + 1));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(playerInventory, col, PLAYER_GRID_X + col * 18 + 1, HOTBAR_GRID_Y + 1));
        }

        this.m_38884_(data);
    }

    /**
     * Fills the grid row by row, SECTION_COLUMNS wide, and gives every slot the section's filter.
     * For storage, gridX = 6 + 15 = 21 and gridY = 28 + 26 = 54, so slot 5 (col 1, row 1) sits at
     * x = 40, y = 73. The coprocessor grid starts at gridX = 130.
     */
    private void addSection(IItemHandler handler, int panelX, Predicate<ItemStack> filter) {
        int gridX = panelX + PANEL_GRID_DX;
        int gridY = PANEL_Y + PANEL_GRID_DY;
        for (int i = 0; i < handler.getSlots(); i++) {
            int col = i % SECTION_COLUMNS;
            int row = i / SECTION_COLUMNS;
            this.m_38897_(new UnitSlot(handler, i, gridX + col * 18 + 1, gridY + row * 18 + 1, filter));
        }
    }

    public int getStatus() {
        return this.data.m_6413_(0);
    }

    /**
     * STATUS_BUSY freezes both sections and blocks all shift-moves.
     */
    public boolean isLocked() {
        return this.getStatus() == CpuBoxBlockEntity.STATUS_BUSY;
    }

    public long getStorageBytes() {
        return CpuBoxBlockEntity.getStorageBytes(this.storage);
    }

    public int getThreads() {
        return CpuBoxBlockEntity.getThreads(this.coprocessors);
    }

    /**
     * Sums m_41613_ over every slot of the chosen section rather than counting occupied slots.
     */
    public int getUnitCount(boolean storageSection) {
        IItemHandler handler = storageSection ? this.storage : this.coprocessors;
        int count = 0;
        for (int i = 0; i < handler.getSlots(); i++) {
            count += handler.getStackInSlot(i).m_41613_();
        }
        return count;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (this.isLocked() || !slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = slot.m_7993_();
        // This copy is taken before the move and is what gets returned. For example, a storage
        // unit shift-clicked from player slot 40 is tried in slots 0–15, and this copy is returned
        // on success.
        ItemStack original = stack.m_41777_();
        if (index < PLAYER_START) {
            if (!this.m_38903_(stack, PLAYER_START, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (CpuBoxBlockEntity.isStorageUnit(stack)) {
            if (!this.m_38903_(stack, STORAGE_START, COPROCESSOR_START, false)) {
                return ItemStack.f_41583_;
            }
        } else if (CpuBoxBlockEntity.isCoprocessorUnit(stack)) {
            if (!this.m_38903_(stack, COPROCESSOR_START, PLAYER_START, false)) {
                return ItemStack.f_41583_;
            }
        } else {
            return ItemStack.f_41583_;
        }

        // A fully moved stack leaves the slot set to f_41583_. Otherwise m_6654_ is called on the
        // slot.
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return original;
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(this.access, player, ModRegistry.CPU_BOX.get());
    }

    /**
     * Being an inner class, each check reads this menu's isLocked at call time. m_5857_ needs both
     * an unlocked menu and a passing filter, while m_8010_ needs only an unlocked menu.
     */
    private class UnitSlot extends SlotItemHandler {

        private final Predicate<ItemStack> filter;

        UnitSlot(IItemHandler handler, int index, int x, int y, Predicate<ItemStack> filter) {
            super(handler, index, x, y);
            this.filter = filter;
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return !CpuBoxMenu.this.isLocked() && this.filter.test(stack);
        }

        @Override
        public boolean m_8010_(Player player) {
            return !CpuBoxMenu.this.isLocked();
        }
    }
}
