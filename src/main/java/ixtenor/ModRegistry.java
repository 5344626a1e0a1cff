/*
 * Declares deferred registers for blocks, items, block entity types and menu types under the mod
 * id, plus one "cpu_box" handle in each. Calling register attaches all four to the mod event bus,
 * and each handle resolves only after its registry has been filled.
 */
package ixtenor;

import ixtenor.block.CpuBoxBlock;
import ixtenor.block.CpuBoxBlockEntity;
import ixtenor.menu.CpuBoxMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds all mod-owned registry handles.
 */
public final class ModRegistry {

    private static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, IxteNor.MOD_ID);
    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, IxteNor.MOD_ID);
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, IxteNor.MOD_ID);
    private static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, IxteNor.MOD_ID);

    public static final RegistryObject<CpuBoxBlock> CPU_BOX =
            BLOCKS.register("cpu_box", CpuBoxBlock::new);

    /**
     * The supplier reads CPU_BOX lazily, so it runs only after the block handle has been filled.
     */
    public static final RegistryObject<BlockItem> CPU_BOX_ITEM =
            ITEMS.register("cpu_box", () -> new BlockItem(CPU_BOX.get(), new Item.Properties()));

    /**
     * The type is bound to the single CPU_BOX block, so CpuBoxBlockEntity can sit only in that
     * block.
     */
    public static final RegistryObject<BlockEntityType<CpuBoxBlockEntity>> CPU_BOX_BE =
            BLOCK_ENTITIES.register("cpu_box", () -> BlockEntityType.Builder
                    .m_155273_(CpuBoxBlockEntity::new, CPU_BOX.get())
                    .m_58966_(null));

    /**
     * IForgeMenuType lets the client rebuild the menu from the data sent with the open request,
     * through CpuBoxMenu.fromNetwork.
     */
    public static final RegistryObject<MenuType<CpuBoxMenu>> CPU_BOX_MENU =
            MENUS.register("cpu_box", () -> IForgeMenuType.create(CpuBoxMenu::fromNetwork));

    private ModRegistry() {
    }

    /**
     * Must run once with the mod event bus, before the registry events fire; the IxteNor
     * constructor does so.
     */
    static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
        MENUS.register(bus);
    }
}
