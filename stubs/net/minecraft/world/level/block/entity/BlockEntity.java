// Stand-in for Minecraft's BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {

    protected final BlockPos f_58858_;
    protected Level f_58857_;
    private final BlockEntityType<?> type;
    private final BlockState state;
    private boolean removed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos;
        this.state = state;
    }

    public BlockEntityType<?> m_58903_() { return type; }

    public Level m_58904_() { return f_58857_; }

    public void m_142339_(Level level) { f_58857_ = level; }

    public BlockPos m_58899_() { return f_58858_; }

    public BlockState m_58900_() { return state; }

    public boolean m_58901_() { return removed; }

    public void m_7651_() { removed = true; }

    /**
     * Only records the position with the level, where Minecraft's also updates neighbours'
     * comparator output.
     */
    public void m_6596_() {
        if (f_58857_ != null) {
            f_58857_.m_151543_(f_58858_);
        }
    }

    protected void m_183515_(CompoundTag data) {
    }

    public void m_142466_(CompoundTag data) {
    }

    public CompoundTag m_187482_() {
        var data = new CompoundTag();
        m_183515_(data);
        return data;
    }
}
