// Stand-in for AE2's AECreativeTabIds.
package appeng.api.ids;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class AECreativeTabIds {

    /**
     * AE2 keys MAIN in the creative tab registry; this key has no registry.
     */
    public static final ResourceKey<?> MAIN = new ResourceKey<>(new ResourceLocation("ae2", "main"));

    private AECreativeTabIds() {
    }
}
