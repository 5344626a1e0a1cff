/*
 * Raises a crafting CPU cluster's accelerator count by the threads contained in any
 * CpuBoxBlockEntity added to it.
 */
package ixtenor.mixin;

import ixtenor.block.CpuBoxBlockEntity;

import appeng.blockentity.crafting.CraftingBlockEntity;
import appeng.me.cluster.implementations.CraftingCPUCluster;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = CraftingCPUCluster.class, remap = false)
public abstract class CraftingCPUClusterMixin {

    @Shadow private int accelerator;

    /**
     * Runs after addBlockEntity has finished. Block entities of other types leave accelerator
     * unchanged.
     */
    @Inject(method = "addBlockEntity", at = @At("TAIL"))
    private void ixtenor$addBoxThreads(CraftingBlockEntity te, CallbackInfo ci) {
        if (te instanceof CpuBoxBlockEntity box) {
            this.accelerator += box.getContainedThreads();
        }
    }
}
