package ixtenor;

import ixtenor.block.CpuBoxBlockEntity;
import ixtenor.client.CpuBoxScreen;

import appeng.api.ids.AECreativeTabIds;
import appeng.blockentity.AEBaseBlockEntity;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * AE2 CPU Box mod entry point.
 *
 * <p>A holding vessel that lets the player slot a set of AE2 crafting-unit
 * blocks (storage units, acceleration units) into one block; the CPU's stats
 * come from whatever is slotted in.</p>
 */
@Mod(IxteNor.MOD_ID)
public class IxteNor {

    public static final String MOD_ID = "ixtenor";

    public IxteNor() {
        // Registries and listeners are attached to the mod event bus here in the constructor, so
        // they are in place before that bus fires its registration events.
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModRegistry.register(bus);
        bus.addListener(this::commonSetup);
        bus.addListener(this::clientSetup);
        bus.addListener(this::addToCreativeTab);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void commonSetup(final FMLCommonSetupEvent event) {
        // Registry objects resolve only after registration, so the block is linked to its block
        // entity type in common setup, not in the block's constructor.
        var beType = ModRegistry.CPU_BOX_BE.get();
        ModRegistry.CPU_BOX.get().setBlockEntity(
                CpuBoxBlockEntity.class,
                beType,
                null,
                null);
        AEBaseBlockEntity.registerBlockEntityItem(beType, ModRegistry.CPU_BOX_ITEM.get());
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        MenuScreens.m_96206_(ModRegistry.CPU_BOX_MENU.get(), CpuBoxScreen::new);
    }

    private void addToCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // The box is listed only in AE2's main creative tab.
        if (event.getTabKey() == AECreativeTabIds.MAIN) {
            event.accept(ModRegistry.CPU_BOX_ITEM);
        }
    }
}
