// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class Player {

    public AbstractContainerMenu f_36096_;
    private final Inventory inventory = new Inventory();
    private boolean shiftKeyDown;

    public Inventory m_150109_() { return inventory; }

    public boolean m_6144_() { return shiftKeyDown; }

    public void m_20260_(boolean down) { shiftKeyDown = down; }
}
