/*
 * Tests the CPU Box block entity: its registration and creative tab entry, how slotted units form
 * and reform the crafting cluster, which items each section accepts, saving and loading (including
 * the older single units inventory), drops on breaking, and the Jade tooltip. The static part
 * loads the mod once and offers place, storage and accelerator, which MenuTest imports. Each test
 * gets a fresh ServerLevel and powered Grid from the instance fields, because JUnit creates a new
 * instance for each test method.
 */
package ixtenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ixtenor.block.CpuBoxBlock;
import ixtenor.block.CpuBoxBlockEntity;
import ixtenor.integration.jade.CpuBoxJadePlugin;

import appeng.api.ids.AECreativeTabIds;
import appeng.api.orientation.BlockOrientation;
import appeng.blockentity.crafting.CraftingBlockEntity;
import appeng.core.definitions.AEBlocks;
import appeng.crafting.CraftingLink;
import appeng.me.Grid;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.WailaPlugin;

class BoxTest {

    /** The host's part, shared with the menu tests: the mod loaded once, boxes placed on a grid and readied. */
    static final IEventBus BUS = load();
    static final BlockPos POS = new BlockPos(0, 64, 0);

    /**
     * A static initializer may not throw the checked ReflectiveOperationException, so it is
     * rethrown unchecked, and a failed load fails the whole class.
     */
    private static IEventBus load() {
        try {
            return FMLJavaModLoadingContext.load(IxteNor.class);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The first stack goes to storage slot 0 and every later stack to coprocessor slot 0, so a
     * third stack would replace the second rather than add to it. The units are set after onReady,
     * so the results rely on the box reforming its cluster when a slot changes. POS is fixed, so
     * placing again in the same level puts a new box where the old one stood.
     */
    static CpuBoxBlockEntity place(ServerLevel level, Grid grid, ItemStack... storageThenAccelerators) {
        level.m_46597_(POS, ModRegistry.CPU_BOX.get().m_49966_());
        var box = (CpuBoxBlockEntity) level.m_7702_(POS);
        box.joinGrid(grid);
        box.onReady();
        for (int i = 0; i < storageThenAccelerators.length; i++) {
            (i == 0 ? box.getStorageInventory() : box.getCoprocessorInventory())
                    .setStackInSlot(0, storageThenAccelerators[i]);
        }
        return box;
    }

    static ItemStack storage(int count) {
        return new ItemStack(AEBlocks.CRAFTING_STORAGE_64K, count);
    }

    static ItemStack accelerator(int count) {
        return new ItemStack(AEBlocks.CRAFTING_ACCELERATOR, count);
    }

    private final ServerLevel level = new ServerLevel();
    private final Grid grid = new Grid(true);

    @Test
    void loadingRegistersTheBoxAndListsItOnlyInTheMainAe2Tab() {
        // One id names both the block and its item, and that item must also be what the block
        // entity type maps to through registerBlockEntityItem.
        var id = new ResourceLocation("ixtenor", "cpu_box");
        var block = assertInstanceOf(CpuBoxBlock.class, ForgeRegistries.BLOCKS.getValue(id));
        var item = assertInstanceOf(BlockItem.class, ForgeRegistries.ITEMS.getValue(id));
        assertSame(block, item.m_40614_());
        assertSame(item, place(level, grid).getItemFromBlockEntity());

        var main = new BuildCreativeModeTabContentsEvent(AECreativeTabIds.MAIN);
        // A key for another AE2 tab checks that the listener adds its item only to the main tab.
        var other = new BuildCreativeModeTabContentsEvent(new ResourceKey<>(new ResourceLocation("ae2", "facades")));
        BUS.post(main);
        BUS.post(other);
        assertEquals(List.of(item), main.entries.stream().map(ItemStack::m_41720_).toList());
        assertTrue(other.entries.isEmpty());
    }

    @Test
    void placedBoxIsAnEmptyUnitConnectingOnEverySide() {
        var box = place(level, grid);
        // CraftingBlockEntity.updateMultiBlock forms a cluster only when storage bytes are above
        // zero, so an empty box has none.
        assertEquals(0, box.getStorageBytes() + box.getContainedThreads());
        assertNull(box.getCluster());
        assertEquals(EnumSet.allOf(Direction.class), box.getGridConnectableSides(BlockOrientation.NORTH_UP));
    }

    @Test
    void slottedUnitsGiveTheReformedClusterItsStorageAndThreads() {
        var box = place(level, grid, storage(2), accelerator(1));
        var cluster = box.getCluster();
        // Two 64K units give 2 × 65536 = 131072 bytes, and the one accelerator gives one thread.
        assertEquals(131072, box.getStorageBytes());
        assertEquals(1, box.getContainedThreads());
        assertEquals(131072, cluster.getAvailableStorage());
        assertEquals(1, cluster.getCoProcessors());

        box.getCoprocessorInventory().setStackInSlot(0, ItemStack.f_41583_);
        // Emptying the accelerator slot forms a new cluster object rather than changing the old
        // one; emptying storage afterwards leaves no cluster at all.
        assertNotSame(cluster, box.getCluster());
        assertEquals(0, box.getCluster().getCoProcessors());
        box.getStorageInventory().setStackInSlot(0, ItemStack.f_41583_);
        assertNull(box.getCluster());
    }

    @Test
    void sectionsTakeOnlyTheirOwnUnits() {
        var box = place(level, grid);
        var storage = box.getStorageInventory();
        var coprocessors = box.getCoprocessorInventory();
        assertTrue(storage.isItemValid(0, storage(1)) && coprocessors.isItemValid(0, accelerator(1)));
        assertFalse(storage.isItemValid(0, accelerator(1)) || coprocessors.isItemValid(0, storage(1)));
        // Both sections refuse the box item itself, AE2's plain crafting unit (which has neither
        // bytes nor threads) and an unrelated item.
        for (var refused : List.of(new ItemStack(ModRegistry.CPU_BOX_ITEM.get()), new ItemStack(AEBlocks.CRAFTING_UNIT),
                new ItemStack(new Item(new Item.Properties())))) {
            assertFalse(storage.isItemValid(0, refused) || coprocessors.isItemValid(0, refused));
        }
    }

    @Test
    void gridListsTheBoxClusterAndRegistersItsJobLinkOnce() {
        var cluster = place(level, grid, storage(1)).getCluster();
        var link = new CraftingLink();
        cluster.craftingLogic.startJob(link);
        // onReady has already updated the CPU clusters once, so updating again must not list the
        // job's link a second time.
        grid.getCraftingService().updateCPUClusters();
        assertEquals(Set.of(cluster), grid.getCraftingService().getCpus());
        assertEquals(List.of(link), grid.getCraftingService().getLinks());
    }

    /** Loads a tag into a fresh box, then joins it to the grid and readies it, as the game does. */
    private CpuBoxBlockEntity load(CompoundTag data) {
        var pos = new BlockPos(1, 64, 0);
        level.m_46597_(pos, ModRegistry.CPU_BOX.get().m_49966_());
        var box = (CpuBoxBlockEntity) level.m_7702_(pos);
        box.m_142466_(data);
        // Reading the tag alone must drop nothing; units that do not fit are expected to drop only
        // once the box is readied.
        assertTrue(level.droppedItems.isEmpty());
        box.joinGrid(grid);
        box.onReady();
        return box;
    }

    private static List<String> strings(List<?> values) {
        // Chat components compare by their text and everything else by toString, which for an
        // ItemStack gives the count and item id, as in 2 ae2:64k_crafting_storage.
        return values.stream().map(v -> v instanceof Component c ? c.getString() : v.toString()).toList();
    }

    @Test
    void savedUnitsComeBackInTheirSlotsAndReformTheCluster() {
        var box = place(level, grid);
        // Slots 3 and 5 check that units come back in the same slot, not just in the same section.
        box.getStorageInventory().setStackInSlot(3, storage(2));
        box.getCoprocessorInventory().setStackInSlot(5, accelerator(1));
        var copy = load(box.m_187482_());
        assertEquals("2 ae2:64k_crafting_storage", copy.getStorageInventory().getStackInSlot(3).toString());
        assertEquals("1 ae2:crafting_accelerator", copy.getCoprocessorInventory().getStackInSlot(5).toString());
        assertEquals(131072, copy.getCluster().getAvailableStorage());
        assertEquals(1, copy.getCluster().getCoProcessors());

        var onlyStorage = new CompoundTag();
        // A tag with only the storage key must still load, with an empty coprocessor section
        // giving 0 threads.
        onlyStorage.m_128365_("storage", box.getStorageInventory().serializeNBT());
        assertEquals(0, load(onlyStorage).getContainedThreads());
    }

    @Test
    void legacyUnitsAreSortedAndWhatDoesNotFitDropsOnceReady() {
        var stick = new Item(new Item.Properties());
        // Registering the stick under minecraft:stick gives its drop a readable id in the expected
        // strings.
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", "stick"), stick);
        // The older layout is one 19-slot handler under units, holding 17 full stacks of 64K
        // storage, two accelerators and a stick.
        var legacy = new ItemStackHandler(19);
        for (int i = 0; i < 17; i++) {
            legacy.setStackInSlot(i, storage(64));
        }
        legacy.setStackInSlot(17, accelerator(2));
        legacy.setStackInSlot(18, new ItemStack(stick));
        var data = new CompoundTag();
        data.m_128365_("units", legacy.serializeNBT());

        var box = load(data);
        // The storage section keeps 16 stacks, so 16 × 64 × 65536 = 67108864 bytes; the 17th stack
        // and the stick, which fits neither section, are left over.
        assertEquals(16 * 64 * 65536L, box.getStorageBytes());
        assertEquals(2, box.getContainedThreads());
        // The load helper has already readied the box, so this second onReady checks that each
        // leftover drops once, not once per ready.
        box.onReady();
        assertEquals(List.of("64 ae2:64k_crafting_storage", "1 minecraft:stick"), strings(level.droppedItems));
    }

    @Test
    void breakingDropsTheUnitsAndTheLootTableNamesTheBox() throws Exception {
        var box = place(level, grid, storage(2), accelerator(1));
        var cluster = box.getCluster();
        // Cleared so that the check below sees only what breaking marks as changed.
        level.changedBlockEntities.clear();
        level.m_7471_(POS, false);
        assertEquals(List.of("2 ae2:64k_crafting_storage", "1 ae2:crafting_accelerator"), strings(level.droppedItems));
        // Breaking must not mark the box changed, and its cluster object stays as it was.
        assertTrue(level.changedBlockEntities.isEmpty());
        assertSame(cluster, box.getCluster());
        // The units drop from the block entity, while the box item itself comes from this loot
        // table.
        try (var table = getClass().getResourceAsStream("/data/ixtenor/loot_tables/blocks/cpu_box.json")) {
            assertTrue(new String(table.readAllBytes()).contains("\"name\": \"ixtenor:cpu_box\""));
        }
    }

    /** Jade's part: finds the plug-in, then asks the providers registered for what is looked at. */
    private static List<Component> lookAt(BlockEntity be) {
        assertTrue(CpuBoxJadePlugin.class.isAnnotationPresent(WailaPlugin.class));
        var plugin = new CpuBoxJadePlugin();
        var accessor = new BlockAccessor(be, new CompoundTag());
        List<Component> lines = new ArrayList<>();
        // Server providers are matched against the block entity and client providers against its
        // block, so a plain crafting unit matches neither and gets no lines.
        plugin.register((provider, target) -> {
            if (target.isInstance(be)) {
                provider.appendServerData(accessor.getServerData(), accessor);
            }
        });
        plugin.registerClient((provider, target) -> {
            if (target.isInstance(be.m_58900_().m_60734_())) {
                provider.appendTooltip(lines::add, accessor, null);
            }
        });
        return lines;
    }

    @Test
    void jadeShowsStorageThreadsAndStatusInTheirColours() {
        var lines = lookAt(place(level, grid, storage(2), accelerator(1)));
        assertEquals(List.of("Bytes: 128K", "Threads: 1", "Active"), strings(lines));
        // Each line's style colour, in the order bytes, threads, status.
        assertEquals(List.of(0x4FA3FF, 0xB574FF, 0x4ADE80), lines.stream().map(l -> l.m_7383_().color()).toList());
        assertTrue(lookAt(new CraftingBlockEntity(null, POS, AEBlocks.CRAFTING_UNIT.m_49966_())).isEmpty());
    }
}
