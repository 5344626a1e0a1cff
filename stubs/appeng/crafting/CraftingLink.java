// Stand-in for AE2's CraftingLink.
package appeng.crafting;

import appeng.api.networking.crafting.ICraftingLink;

public class CraftingLink implements ICraftingLink {
}
