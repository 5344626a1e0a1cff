// Stand-in for Minecraft's FriendlyByteBuf.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {

    private final List<BlockPos> positions = new ArrayList<>();

    /**
     * Positions are only kept in a list; no bytes are written, unlike Minecraft's buffer.
     */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        positions.add(pos);
        return this;
    }
}
