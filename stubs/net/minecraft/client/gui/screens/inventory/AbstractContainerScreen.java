// Stand-in for Minecraft's AbstractContainerScreen.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {

    protected final T f_97732_;
    /**
     * A fixed literal here, where Minecraft takes the player inventory's translated display name.
     */
    protected final Component f_169604_ = Component.m_237113_("Inventory");
    protected int f_97726_, f_97727_, f_97728_, f_97729_, f_97730_, f_97731_, f_97735_, f_97736_;
    protected Slot f_97734_;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(f_97735_, f_97736_, 0);
        f_97734_ = null;
        for (Slot slot : f_97732_.f_38839_) {
            graphics.m_280480_(slot.m_7993_(), slot.x, slot.y);
            int mx = mouseX - f_97735_ - slot.x, my = mouseY - f_97736_ - slot.y;
            // Hover uses only the 16 by 16 box and never checks whether the slot is active, as
            // Minecraft does.
            if (mx >= 0 && mx < 16 && my >= 0 && my < 16) {
                f_97734_ = slot;
            }
        }
        m_280003_(graphics, mouseX, mouseY);
        graphics.m_280168_().m_85849_();
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    protected abstract void m_280003_(GuiGraphics graphics, int mouseX, int mouseY);

    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        if (f_97734_ != null && f_97734_.m_6657_()) {
            // The tooltip is the stack's toString text, not the item's own tooltip lines.
            graphics.m_280666_(f_96547_, List.of(Component.m_237113_(f_97734_.m_7993_().toString())), mouseX, mouseY);
        }
    }
}
