// Stand-in for AE2's MenuLocators.
package appeng.menu.locator;

import net.minecraft.world.level.block.entity.BlockEntity;

public class MenuLocators {

    public static BlockEntityLocator forBlockEntity(BlockEntity blockEntity) {
        return new BlockEntityLocator(blockEntity);
    }

    public record BlockEntityLocator(BlockEntity blockEntity) {
    }
}
