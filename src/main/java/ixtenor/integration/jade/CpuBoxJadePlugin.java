/*
 * Supplies block-info tooltip lines for the CPU Box. On the server, ServerData writes the box's
 * storage byte total, contained thread count and status code into a tag under "bytes", "threads"
 * and "status". On the client, Tooltip reads that tag back and adds three colored lines. Both
 * providers return the same UID. Status codes index parallel key and color arrays that match the
 * screen's.
 */
package ixtenor.integration.jade;

import ixtenor.IxteNor;
import ixtenor.block.CpuBoxBlock;
import ixtenor.block.CpuBoxBlockEntity;
import ixtenor.client.CpuBoxScreen;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

/**
 * Jade integration. The server sends the Box's storage bytes, thread count and status; the client
 * shows them as tooltip lines.
 */
@WailaPlugin
public class CpuBoxJadePlugin implements IWailaPlugin {

    private static final ResourceLocation UID = new ResourceLocation(IxteNor.MOD_ID, "cpu_box");
    private static final String[] STATUS_KEYS = {"no_storage", "unpowered", "active", "busy"};
    /**
     * 24-bit RGB without the alpha byte the screen's palette carries, since these feed style
     * colors.
     */
    private static final int[] STATUS_COLORS = {0x8D95A8, 0xF5B342, 0x4ADE80, 0x60A5FA};
    private static final int STORAGE_COLOR = 0x4FA3FF;
    private static final int COPROCESSOR_COLOR = 0xB574FF;

    @Override
    public void register(IWailaCommonRegistration registration) {
        registration.registerBlockDataProvider(ServerData.INSTANCE, CpuBoxBlockEntity.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerBlockComponent(Tooltip.INSTANCE, CpuBoxBlock.class);
    }

    private enum ServerData implements IServerDataProvider<BlockAccessor> {
        INSTANCE;

        @Override
        public void appendServerData(CompoundTag data, BlockAccessor accessor) {
            // Other block entities leave the tag untouched, so no "bytes" key reaches the client.
            if (accessor.getBlockEntity() instanceof CpuBoxBlockEntity box) {
                data.m_128356_("bytes", CpuBoxBlockEntity.getStorageBytes(box.getStorageInventory()));
                data.m_128405_("threads", box.getContainedThreads());
                data.m_128405_("status", box.getStatus());
            }
        }

        @Override
        public ResourceLocation getUid() {
            return UID;
        }
    }

    private enum Tooltip implements IBlockComponentProvider {
        INSTANCE;

        @Override
        public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
            CompoundTag data = accessor.getServerData();
            // A missing "bytes" key means ServerData wrote nothing, so all lines are skipped
            // rather than shown as zeros.
            if (!data.m_128441_("bytes")) {
                return;
            }
            // Uses the screen's formatter so the text matches the GUI, e.g. 1536 bytes reads as
            // 1.5K.
            tooltip.add(Component.m_237110_("gui.ixtenor.storage.value",
                    CpuBoxScreen.formatBytes(data.m_128454_("bytes"))).m_130938_(s -> s.m_178520_(STORAGE_COLOR)));
            tooltip.add(Component
                    .m_237110_("gui.ixtenor.coprocessors.value", data.m_128451_("threads"))
                    .m_130938_(s -> s.m_178520_(COPROCESSOR_COLOR)));
            // Clamps out-of-range codes before indexing: 7 becomes 3 ("busy") and -1 becomes 0
            // ("no_storage").
            int status = Math.max(0, Math.min(STATUS_KEYS.length - 1, data.m_128451_("status")));
            tooltip.add(Component.m_237115_("gui.ixtenor.status." + STATUS_KEYS[status])
                    .m_130938_(s -> s.m_178520_(STATUS_COLORS[status])));
        }

        @Override
        public ResourceLocation getUid() {
            return UID;
        }
    }
}
