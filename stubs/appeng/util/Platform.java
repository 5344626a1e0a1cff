// Stand-in for AE2's Platform.
package appeng.util;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Platform {

    public static void spawnDrops(Level level, BlockPos pos, List<ItemStack> drops) {
        for (ItemStack drop : drops) {
            if (!drop.m_41619_()) {
                // Drops are only collected in the level's list here; AE2 spawns them as item
                // entities in the world.
                level.droppedItems.add(drop);
            }
        }
    }
}
