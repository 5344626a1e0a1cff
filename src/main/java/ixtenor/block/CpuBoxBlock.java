/*
 * Makes the CPU Box an AE2 crafting unit block and routes its right-clicks. In alternate-use mode
 * a click opens AE2's crafting CPU menu for the box, otherwise it opens the box's own unit menu
 * through NetworkHooks, with the block entity as the MenuProvider. Both screens are opened only on
 * the server, while both paths return a result built from the same level flag.
 */
package ixtenor.block;

import appeng.block.crafting.AbstractCraftingUnitBlock;
import appeng.menu.MenuOpener;
import appeng.menu.locator.MenuLocators;
import appeng.menu.me.crafting.CraftingCPUMenu;
import appeng.util.InteractionUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * The CPU Box block: a crafting unit whose capacity comes from the units slotted into it.
 */
public class CpuBoxBlock extends AbstractCraftingUnitBlock<CpuBoxBlockEntity> {

    public CpuBoxBlock() {
        // CpuBoxUnitType reports zero storage and zero threads, so the block adds nothing to a CPU
        // by itself.
        super(
                BlockBehaviour.Properties.m_284310_()
                        .m_284180_(MapColor.f_283906_)
                        .m_60913_(2.2f, 11.0f)
                        .m_60918_(SoundType.f_56743_),
                CpuBoxUnitType.INSTANCE);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        var be = getBlockEntity(level, pos);
        // Without a block entity at the position there is nothing to open, so the click passes.
        if (be == null) {
            return InteractionResult.PASS;
        }
        // Alternate use opens AE2's CPU screen, but only once the box is part of a formed, active CPU.
        if (InteractionUtil.isInAlternateUseMode(player)) {
            if (be.isFormed() && be.isActive()) {
                if (!level.m_5776_()) {
                    MenuOpener.open(CraftingCPUMenu.TYPE, player, MenuLocators.forBlockEntity(be));
                }
                return InteractionResult.m_19078_(level.m_5776_());
            }
            // A box that is not yet formed or active passes the click, and its own unit screen is
            // not opened either.
            return InteractionResult.PASS;
        }
        // The ServerPlayer check keeps screen opening on the server; on the client only the result
        // is returned.
        if (player instanceof ServerPlayer serverPlayer) {
            // Normal use opens the box's own unit inventory.
            NetworkHooks.openScreen(serverPlayer, be, pos);
        }
        return InteractionResult.m_19078_(level.m_5776_());
    }
}
