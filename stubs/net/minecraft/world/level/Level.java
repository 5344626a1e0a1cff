// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {

    public final List<ItemStack> droppedItems = new ArrayList<>();
    /** Positions whose block entity changed since the host last saved. */
    public final Set<BlockPos> changedBlockEntities = new HashSet<>();
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    public boolean m_5776_() { return clientSide; }

    /**
     * Null for a position never set here, where Minecraft gives the air state.
     */
    public BlockState m_8055_(BlockPos pos) { return states.get(pos); }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    public void m_46597_(BlockPos pos, BlockState state) {
        states.put(pos, state);
        if (state.m_60734_() instanceof EntityBlock block) {
            BlockEntity be = block.m_142194_(pos, state);
            be.m_142339_(this);
            blockEntities.put(pos, be);
        }
    }

    public void m_7471_(BlockPos pos, boolean moved) {
        BlockState state = states.remove(pos);
        // Passes null as the new state, where Minecraft passes the state left in place.
        state.m_60734_().m_6810_(state, this, pos, null, moved);
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) {
            be.m_7651_();
        }
    }

    public void m_151543_(BlockPos pos) { changedBlockEntities.add(pos); }
}
