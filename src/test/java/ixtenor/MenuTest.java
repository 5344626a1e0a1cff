/*
 * Tests the CPU Box menu and screen, with a player using the box that BoxTest.place puts at POS.
 * They cover matching server and client menus, shift-click routing, the live status and busy lock,
 * the sneaking path to AE2's CPU menu, the drawn text and hints, and formatBytes. Every test opens
 * the box through use(); open and render add the screen, and render syncs the menu to the client
 * before drawing.
 */
package ixtenor;

import static ixtenor.BoxTest.POS;
import static ixtenor.BoxTest.accelerator;
import static ixtenor.BoxTest.place;
import static ixtenor.BoxTest.storage;
import static ixtenor.block.CpuBoxBlockEntity.STATUS_ACTIVE;
import static ixtenor.block.CpuBoxBlockEntity.STATUS_BUSY;
import static ixtenor.block.CpuBoxBlockEntity.STATUS_NO_STORAGE;
import static ixtenor.block.CpuBoxBlockEntity.STATUS_UNPOWERED;
import static ixtenor.client.CpuBoxScreen.formatBytes;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ixtenor.block.CpuBoxBlockEntity;
import ixtenor.client.CpuBoxScreen;
import ixtenor.menu.CpuBoxMenu;

import appeng.crafting.CraftingLink;
import appeng.me.Grid;
import appeng.menu.me.crafting.CraftingCPUMenu;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class MenuTest {

    /** Menu index of the first hotbar slot: 32 unit slots, then 27 inventory slots. */
    private static final int HOTBAR = 59;

    /** The window's corner in a 320x260 screen. */
    private static final int LEFT = 48;
    private static final int TOP = 10;

    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer();

    private InteractionResult use() {
        var state = level.m_8055_(POS);
        return state.m_60734_().m_6227_(state, level, POS, player, InteractionHand.MAIN_HAND, null);
    }

    @Test
    void useOpensTheBoxMenuOnServerAndClientWithItsScreen() {
        var box = place(level, new Grid(true), storage(2));
        assertEquals(InteractionResult.CONSUME, use());
        var menu = assertInstanceOf(CpuBoxMenu.class, player.f_36096_);
        var client = assertInstanceOf(CpuBoxMenu.class, player.client.f_36096_);
        // 68 slots: 32 unit slots, 27 inventory slots and the 9 hotbar slots.
        assertEquals(68, menu.f_38839_.size());
        assertEquals(68, client.f_38839_.size());
        // The same object, not an equal copy: the server menu's slots hold the box's own stacks.
        assertSame(box.getStorageInventory().getStackInSlot(0), menu.f_38839_.get(0).m_7993_());
        assertEquals(2, client.getUnitCount(true));
        assertInstanceOf(CpuBoxScreen.class, player.clientScreen);
        assertTrue(menu.m_6875_(player));
        level.m_7471_(POS, false);
        // Once the block is removed, the menu no longer counts as usable.
        assertFalse(menu.m_6875_(player));
    }

    @Test
    void shiftClickRoutesUnitsToTheirSectionAndBoxItemsBack() {
        var box = place(level, new Grid(true));
        var inventory = player.m_150109_();
        inventory.m_6836_(0, storage(2));
        inventory.m_6836_(1, accelerator(1));
        inventory.m_6836_(2, new ItemStack(ModRegistry.CPU_BOX_ITEM.get()));
        inventory.m_6836_(3, new ItemStack(new Item(new Item.Properties())));
        use();
        for (int i = 0; i < 4; i++) {
            player.f_36096_.m_7648_(player, HOTBAR + i);
        }
        assertEquals(2, box.getStorageInventory().getStackInSlot(0).m_41613_());
        assertEquals(1, box.getCoprocessorInventory().getStackInSlot(0).m_41613_());
        // The box item and the unrelated item fit neither section, so they stay in hotbar slots 2
        // and 3.
        assertFalse(inventory.m_8020_(2).m_41619_() || inventory.m_8020_(3).m_41619_());

        player.f_36096_.m_7648_(player, 0);
        assertTrue(box.getStorageInventory().getStackInSlot(0).m_41619_());
        // The returned stack lands in hotbar slot 8, the menu's last slot, even though hotbar 0 is
        // free again.
        assertEquals(2, inventory.m_8020_(8).m_41613_());
    }

    @Test
    void statusIsReadLiveSyncedAndBusyLocksBothSections() {
        // A box with no units reads NO_STORAGE even on a powered grid, while one with storage on
        // an unpowered grid reads UNPOWERED.
        assertEquals(STATUS_NO_STORAGE, place(new ServerLevel(), new Grid(true)).getStatus());
        assertEquals(STATUS_UNPOWERED, place(new ServerLevel(), new Grid(false), storage(1)).getStatus());
        var box = place(level, new Grid(true), storage(1));
        player.m_150109_().m_6836_(0, storage(1));
        use();
        var menu = (CpuBoxMenu) player.f_36096_;
        var client = (CpuBoxMenu) player.client.f_36096_;
        // The client already holds ACTIVE right after opening, before any m_38946_ call.
        assertEquals(STATUS_ACTIVE, client.getStatus());

        box.getCluster().craftingLogic.startJob(new CraftingLink());
        // The server menu reads the box live, so BUSY shows as soon as the job starts; the client
        // sees the lock only after m_38946_.
        assertEquals(STATUS_BUSY, menu.getStatus());
        menu.m_38946_();
        assertTrue(client.isLocked());
        var unitSlot = menu.f_38839_.get(1);
        assertFalse(unitSlot.m_5857_(storage(1)) || unitSlot.m_8010_(player));
        // While locked, shift-clicks in either direction move nothing and give an empty stack, and
        // the box keeps its one unit.
        assertTrue(menu.m_7648_(player, HOTBAR).m_41619_() && menu.m_7648_(player, 0).m_41619_());
        assertEquals(1, menu.getUnitCount(true));

        box.getCluster().craftingLogic.finishJob();
        assertTrue(unitSlot.m_5857_(storage(1)) && unitSlot.m_8010_(player));
        menu.m_7648_(player, HOTBAR);
        // After finishJob, the same shift-click moves the hotbar unit in, making two.
        assertEquals(2, menu.getUnitCount(true));
    }

    @Test
    void sneakUseOpensTheCpuMenuOnlyForAFormedActiveBox() {
        player.m_20260_(true);
        var box = place(level, new Grid(true));
        // Sneaking on a box with no storage, and so no cluster, opens nothing and passes.
        assertEquals(InteractionResult.PASS, use());
        assertNull(player.f_36096_);
        box.getStorageInventory().setStackInSlot(0, storage(1));
        assertEquals(InteractionResult.CONSUME, use());
        // The CPU menu's host is the box itself.
        assertSame(box, assertInstanceOf(CraftingCPUMenu.class, player.f_36096_).host);

        player.f_36096_ = null;
        // Placing at POS again replaces the box with one on an unpowered grid, which also passes.
        place(level, new Grid(false), storage(1));
        assertEquals(InteractionResult.PASS, use());
        assertNull(player.f_36096_);
    }

    private CpuBoxBlockEntity open(CpuBoxBlockEntity box) {
        use();
        player.clientScreen.m_6575_(320, 260);
        return box;
    }

    private List<String> render(int mouseX, int mouseY) {
        // Syncs the server menu to the client copy first, so the screen draws the current status.
        player.f_36096_.m_38946_();
        var graphics = new GuiGraphics(320, 260);
        player.clientScreen.m_88315_(graphics, LEFT + mouseX, TOP + mouseY, 0);
        return graphics.drawnText;
    }

    @Test
    void screenShowsEachStatusWithItsCapacityLockAndHints() {
        open(place(level, new Grid(true)));
        assertTrue(render(0, 0).containsAll(List.of("No storage", "Bytes: 0", "Threads: 0")));
        open(place(level, new Grid(false), storage(1)));
        assertTrue(render(0, 0).contains("Unpowered"));

        var box = open(place(level, new Grid(true), storage(2), accelerator(1)));
        var active = render(0, 0);
        assertTrue(active.containsAll(List.of("CPU Box", "Storage", "Bytes: 128K", "Coprocessors", "Threads: 1", "Active")));
        assertFalse(active.contains("Locked"));
        box.getCluster().craftingLogic.startJob(new CraftingLink());
        assertEquals(List.of("Busy", "Locked", "Locked"),
                render(0, 0).stream().filter(t -> t.equals("Busy") || t.equals("Locked")).toList());

        assertTrue(render(214, 10).contains("Units are locked until the job ends"));
        // At 40,40 inside the window the storage hint shows with its unit count of 2; at 40,60
        // that count is not drawn.
        assertTrue(render(40, 40).containsAll(List.of("Crafting storage units give the CPU its bytes", "Units: 2")));
        assertTrue(render(150, 40).containsAll(List.of("Co-processing units give the CPU its threads", "Units: 1")));
        assertFalse(render(40, 60).contains("Units: 2"));
    }

    @Test
    void formatBytesStepsBy1024UpToT() {
        assertEquals("1023", formatBytes(1023));
        // Each step divides by 1024: 65536 is 64K, 1536 is 1.5K and 5 << 29 is 2.5 × 2^30, so
        // 2.5G. 2^51 is 2048 × 2^40, so T is the last unit and the figure simply grows.
        assertEquals("64K", formatBytes(65536));
        assertEquals("1.5K", formatBytes(1536));
        assertEquals("3M", formatBytes(3L << 20));
        assertEquals("2.5G", formatBytes(5L << 29));
        assertEquals("2048T", formatBytes(1L << 51));
    }
}
