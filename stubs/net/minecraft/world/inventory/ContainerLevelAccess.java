// Stand-in for Minecraft's ContainerLevelAccess.
package net.minecraft.world.inventory;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public record ContainerLevelAccess(Level level, BlockPos pos) {

    public static final ContainerLevelAccess f_39287_ = new ContainerLevelAccess(null, null);

    public static ContainerLevelAccess m_39289_(Level level, BlockPos pos) {
        return new ContainerLevelAccess(level, pos);
    }

    /**
     * Unlike Minecraft, a null function result stays null, not orElse.
     */
    public <T> T evaluate(BiFunction<Level, BlockPos, T> function, T orElse) {
        return level == null ? orElse : function.apply(level, pos);
    }
}
