/*
 * Drives the mod from start to finish outside the game. main loads the mod and prints what it
 * registered and what the AE2 main creative tab lists. It then places a CPU Box on a powered grid
 * at 0,64,0 and acts as a player: it shift-clicks units in through the box menu, saves the client
 * screen as two PNG images and uses the box again while sneaking. Next it loads the box's saved
 * tag into a second box, prints Jade's tooltip lines and breaks the first box to show its drops.
 * Each step works on the box, grid and player left by the steps before it.
 */
import ixtenor.IxteNor;
import ixtenor.ModRegistry;
import ixtenor.block.CpuBoxBlockEntity;
import ixtenor.integration.jade.CpuBoxJadePlugin;

import appeng.api.ids.AECreativeTabIds;
import appeng.core.definitions.AEBlocks;
import appeng.me.Grid;

import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import snownee.jade.api.BlockAccessor;

/** The host's part: loads the mod, places a CPU Box on a powered grid and acts as a player. */
public class CpuBoxExample {

    public static void main(String[] args) throws Exception {
        // The returned bus holds the mod's listeners, so the tab event posted on it is what lets
        // the mod add its item to the tab.
        var bus = FMLJavaModLoadingContext.load(IxteNor.class);
        System.out.println("registered: block " + ForgeRegistries.BLOCKS.getKey(ModRegistry.CPU_BOX.get())
                + ", item " + ForgeRegistries.ITEMS.getKey(ModRegistry.CPU_BOX_ITEM.get())
                + ", block entity " + ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(ModRegistry.CPU_BOX_BE.get())
                + ", menu " + ForgeRegistries.MENU_TYPES.getKey(ModRegistry.CPU_BOX_MENU.get()));
        var tab = new BuildCreativeModeTabContentsEvent(AECreativeTabIds.MAIN);
        bus.post(tab);
        System.out.println("AE2 main tab lists: " + tab.entries);

        var level = new ServerLevel();
        var grid = new Grid(true);
        var pos = new BlockPos(0, 64, 0);
        level.m_46597_(pos, ModRegistry.CPU_BOX.get().m_49966_());
        var box = (CpuBoxBlockEntity) level.m_7702_(pos);
        // Joining comes before onReady, because readying forms the cluster and then updates the
        // CPU list of whatever grid the box is on; the tests use the same order.
        box.joinGrid(grid);
        box.onReady();
        var player = new ServerPlayer();
        // Two 64K storage units and three accelerators, so once moved in the box should report 2 ×
        // 65536 = 131072 bytes and 3 threads.
        player.m_150109_().m_6836_(0, new ItemStack(AEBlocks.CRAFTING_STORAGE_64K, 2));
        player.m_150109_().m_6836_(1, new ItemStack(AEBlocks.CRAFTING_ACCELERATOR, 3));

        // Open the box and shift-click both hotbar stacks in (menu slots 59 and 60 are hotbar 0 and 1).
        var state = level.m_8055_(pos);
        state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, null);
        System.out.println("open menu: " + player.f_36096_.getClass().getSimpleName());
        player.f_36096_.m_7648_(player, 59);
        player.f_36096_.m_7648_(player, 60);
        // m_38946_ carries the server menu's state to the client copy, which the screen rendered
        // below reads.
        player.f_36096_.m_38946_();
        var cluster = box.getCluster();
        System.out.println("box: " + box.getStorageBytes() + " bytes, " + box.getContainedThreads() + " threads, status "
                + box.getStatus() + "; cluster: " + cluster.getAvailableStorage() + " bytes, accelerator "
                + cluster.getCoProcessors() + "; grid CPUs: " + grid.getCraftingService().getCpus().size());

        // Render the client's screen, then again with the mouse over the storage header, so its hint shows.
        Screen screen = player.clientScreen;
        screen.m_6575_(320, 260);
        for (String file : List.of("cpu_box_screen", "cpu_box_screen_hint")) {
            var graphics = new GuiGraphics(320, 260);
            // For the hint image the mouse sits at 88,50, which is 40,40 inside a window whose
            // corner the menu test puts at 48,10, over the storage header.
            screen.m_88315_(graphics, file.endsWith("hint") ? 48 + 40 : 0, file.endsWith("hint") ? 10 + 40 : 0, 0);
            ImageIO.write(graphics.image, "png", new File("target/" + file + ".png"));
        }
        System.out.println("screen " + screen.getClass().getSimpleName() + " saved to target/cpu_box_screen*.png");

        // After m_20260_(true), the same use opens AE2's CraftingCPUMenu instead of the box menu,
        // since this box is formed and its grid powered.
        player.m_20260_(true);
        state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, null);
        System.out.println("sneak-use opens: " + player.f_36096_.getClass().getSimpleName());

        // The second box at 1,64,0 reads the first one's tag before joining the grid and readying,
        // so its cluster forms from the loaded units: again 131072 bytes and 3 threads.
        level.m_46597_(new BlockPos(1, 64, 0), state);
        var loaded = (CpuBoxBlockEntity) level.m_7702_(new BlockPos(1, 64, 0));
        loaded.m_142466_(box.m_187482_());
        loaded.joinGrid(grid);
        loaded.onReady();
        System.out.println("loaded copy: " + loaded.getStorageBytes() + " bytes, " + loaded.getContainedThreads()
                + " threads, cluster accelerator " + loaded.getCluster().getCoProcessors());

        // Jade's part: each provider the plug-in registers is asked about the box at once.
        var accessor = new BlockAccessor(box, new CompoundTag());
        var plugin = new CpuBoxJadePlugin();
        // Server registration runs first, so the data appended to the accessor is already there
        // when the client providers build their lines.
        plugin.register((provider, target) -> provider.appendServerData(accessor.getServerData(), accessor));
        plugin.registerClient((provider, target) -> provider.appendTooltip(
                line -> System.out.println("Jade: " + line.getString()), accessor, null));

        // Removing the block passes the box's units to the level's drops, here two storage units
        // and three accelerators.
        level.m_7471_(pos, false);
        System.out.println("broken box dropped: " + level.droppedItems);
    }
}
