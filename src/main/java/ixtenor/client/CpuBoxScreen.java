package ixtenor.client;

import ixtenor.menu.CpuBoxMenu;

import appeng.core.definitions.AEBlocks;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * The CPU Box screen: a storage section on the left and a coprocessor section on the right, each
 * with a 4x4 unit grid, above the player inventory. A status chip sits at the top right.
 */
public class CpuBoxScreen extends AbstractContainerScreen<CpuBoxMenu> {

    // === Palette ===
    private static final int WINDOW_BORDER = 0xFF323848;  // outer frame
    private static final int WINDOW_TOP = 0xFF1C202A;     // window gradient, top
    private static final int WINDOW_BOTTOM = 0xFF14171E;  // window gradient, bottom
    private static final int PANEL = 0xFF20242F;          // section fill
    private static final int PANEL_BORDER = 0xFF2B3040;   // section border and header rule
    private static final int CELL_OUTER = 0xFF0E1015;     // slot cell: dark rim,
    private static final int CELL_INNER = 0xFF2A303D;     //   lighter recess
    private static final int TEXT = 0xFFE8ECF3;           // titles and labels
    private static final int TEXT_MUTED = 0xFF8D95A8;     // secondary text and hints
    /**
     * Also used, without the alpha byte, in CpuBoxJadePlugin; keep the two in step.
     */
    private static final int STORAGE_ACCENT = 0xFF4FA3FF;
    private static final int COPROCESSOR_ACCENT = 0xFFB574FF;
    /**
     * Alpha 0xA0 leaves the slot contents partly visible under the lock overlay.
     */
    private static final int LOCK_OVERLAY = 0xA00E1015;

    // Status codes shared with CpuBoxBlockEntity.getStatus().
    private static final int[] STATUS_COLORS = {0xFF8D95A8, 0xFFF5B342, 0xFF4ADE80, 0xFF60A5FA};
    /**
     * Indexed by status code. Both arrays must keep the same length and order, and
     * CpuBoxJadePlugin keeps its own copy of them.
     */
    private static final String[] STATUS_KEYS = {"no_storage", "unpowered", "active", "busy"};

    // Horizontal offsets from a section's left edge.
    private static final int HEADER_ICON_DX = 5;   // section icon
    /**
     * 25 leaves room for the 16px item icon drawn at 5..21.
     */
    private static final int HEADER_TEXT_DX = 25;  // section label and value text

    private final ItemStack storageIcon = new ItemStack(AEBlocks.CRAFTING_STORAGE_64K.m_5456_());
    private final ItemStack coprocessorIcon = new ItemStack(AEBlocks.CRAFTING_ACCELERATOR.m_5456_());

    public CpuBoxScreen(CpuBoxMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // 224 = 6 + 103 + 6 + 103 + 6: two 103-wide sections with 6px margins and a 6px gap.
        this.f_97726_ = CpuBoxMenu.WIDTH;
        this.f_97727_ = CpuBoxMenu.HEIGHT;
        this.f_97728_ = 10;   // title x
        this.f_97729_ = 9;    // title y
        // Player inventory label position.
        this.f_97730_ = 32;
        // 141 sits between the player panel top (136) and the first inventory row (152).
        this.f_97731_ = 141;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);            // screen dim
        super.m_88315_(graphics, mouseX, mouseY, partialTick); // background, slots, items and labels
        this.m_280072_(graphics, mouseX, mouseY);              // hovered slot tooltip

        // Hints draw last, on top of everything, and are skipped while a slot is hovered or a stack
        // is carried.
        if (this.f_97734_ == null && this.f_97732_.m_142621_().m_41619_()) {
            this.renderHintTooltips(graphics, mouseX, mouseY);
        }
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Absolute coordinates here; the label pass below uses numbers relative to this x, y.
        int x = this.f_97735_, y = this.f_97736_;

        // Window: border and vertical gradient fill.
        roundedRect(graphics, x, y, this.f_97726_, this.f_97727_, WINDOW_BORDER);
        graphics.m_280024_(x + 1, y + 1, x + this.f_97726_ - 1, y + this.f_97727_ - 1,
                WINDOW_TOP, WINDOW_BOTTOM);
        // Header / section divider.
        graphics.m_280509_(x + 6, y + 24, x + this.f_97726_ - 6, y + 25, PANEL_BORDER);

        // Two equal sections, each headed by its icon.
        drawSection(graphics, x + CpuBoxMenu.STORAGE_PANEL_X, STORAGE_ACCENT, storageIcon);
        // 115 = 6 + 103 + 6; this section ends at 218, 6 short of the 224 width.
        drawSection(graphics, x + CpuBoxMenu.COPROCESSOR_PANEL_X, COPROCESSOR_ACCENT, coprocessorIcon);

        // Player inventory panel.
        int playerPanelY = y + CpuBoxMenu.PLAYER_PANEL_Y;
        // Height 240 - 136 - 6 = 98, so the panel ends 6px above the window bottom.
        panel(graphics, x + 6, playerPanelY, this.f_97726_ - 12, this.f_97727_ - CpuBoxMenu.PLAYER_PANEL_Y - 6);

        // Player inventory and hotbar slot cells.
        cellGrid(graphics, x + CpuBoxMenu.PLAYER_GRID_X, y + CpuBoxMenu.PLAYER_GRID_Y, 9, 3);
        // 31 centres the 162px (9 x 18) grid in the panel: 31 + 81 = 112. The hotbar at 210 leaves
        // a 4px gap below the rows ending at 206.
        cellGrid(graphics, x + CpuBoxMenu.PLAYER_GRID_X, y + CpuBoxMenu.HOTBAR_GRID_Y, 9, 1);
    }

    /** A section panel with an accent strip, an icon and a 4x4 unit grid. */
    private void drawSection(GuiGraphics graphics, int panelX, int accent, ItemStack icon) {
        // Spans y+28..y+132, above the player panel at 136. The hint hit boxes and the lock
        // overlay use the same layout.
        int panelY = this.f_97736_ + CpuBoxMenu.PANEL_Y, w = CpuBoxMenu.PANEL_WIDTH, h = CpuBoxMenu.PANEL_HEIGHT;
        panel(graphics, panelX, panelY, w, h);
        // Inset by 1px so the panel's open corner pixels stay uncovered.
        graphics.m_280509_(panelX + 1, panelY, panelX + w - 1, panelY + 2, accent);
        // Section icon.
        graphics.m_280480_(icon, panelX + HEADER_ICON_DX, panelY + 6);
        // 4x4 unit slot grid.
        cellGrid(graphics, panelX + CpuBoxMenu.PANEL_GRID_DX, panelY + CpuBoxMenu.PANEL_GRID_DY,
                CpuBoxMenu.SECTION_COLUMNS, CpuBoxMenu.SECTION_ROWS);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Status chip right-aligned on the title row; the title is cut short so it ends before the chip.
        int chipX = this.drawStatusChip(graphics);
        // Title width stops 6px before the chip.
        this.drawFitted(graphics, this.f_96539_, this.f_97728_, this.f_97729_, chipX - 6 - this.f_97728_,
                TEXT);

        // Storage section: label and byte count.
        drawSectionLabels(graphics, CpuBoxMenu.STORAGE_PANEL_X, "storage", Component.m_237110_(
                "gui.ixtenor.storage.value", formatBytes(this.f_97732_.getStorageBytes())), STORAGE_ACCENT);
        // Coprocessor section: label and thread count.
        drawSectionLabels(graphics, CpuBoxMenu.COPROCESSOR_PANEL_X, "coprocessors", Component.m_237110_(
                "gui.ixtenor.coprocessors.value", this.f_97732_.getThreads()), COPROCESSOR_ACCENT);

        // Player inventory label.
        graphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, TEXT_MUTED, false);

        // Covers only the two 4x4 grids, at y 54 = 28 + 26.
        if (this.f_97732_.isLocked()) {
            // Drawn above the slot items.
            graphics.m_280168_().m_85836_();
            // Lifts the overlay in depth above the slot items; push/pop keeps the shift from
            // reaching later drawing.
            graphics.m_280168_().m_252880_(0, 0, 300);
            lockOverlay(graphics, CpuBoxMenu.STORAGE_PANEL_X);
            lockOverlay(graphics, CpuBoxMenu.COPROCESSOR_PANEL_X);
            graphics.m_280168_().m_85849_();
        }
    }

    private void drawSectionLabels(GuiGraphics graphics, int panelX, String key, Component value, int accent) {
        // y 34 = panel top 28 + 6. 25 + 74 = 99 keeps the text inside the 103-wide panel.
        int y = 34, maxWidth = 74;
        drawFitted(graphics, Component.m_237115_("gui.ixtenor." + key), panelX + HEADER_TEXT_DX,
                y, maxWidth, TEXT);
        drawFitted(graphics, value, panelX + HEADER_TEXT_DX, y + 10, maxWidth, accent);
    }

    private void drawFitted(GuiGraphics graphics, Component text, int x, int y, int maxWidth, int color) {
        if (this.f_96547_.m_92852_(text) <= maxWidth) {
            graphics.m_280614_(this.f_96547_, text, x, y, color, false);
            return;
        }
        String ellipsis = "…";
        // Reserves the ellipsis width so the cut text plus "…" still fits maxWidth.
        String cut = this.f_96547_.m_92834_(text.getString(), maxWidth - this.f_96547_.m_92895_(ellipsis));
        graphics.m_280056_(this.f_96547_, cut + ellipsis, x, y, color, false);
    }

    private void lockOverlay(GuiGraphics graphics, int panelX) {
        int gridX = panelX + CpuBoxMenu.PANEL_GRID_DX, gridY = 54, w = 72, h = 72;
        graphics.m_280509_(gridX, gridY, gridX + w, gridY + h, LOCK_OVERLAY);
        MutableComponent text = Component.m_237115_("gui.ixtenor.locked");
        // 72 = four 18px cells; the vertical centring takes the text as 8px tall.
        graphics.m_280614_(this.f_96547_, text, gridX + (w - this.f_96547_.m_92852_(text)) / 2, gridY + (h - 8) / 2,
                TEXT, false);
    }

    /** Draws the four-state status chip. Returns its left x so the title can end before it. */
    private int drawStatusChip(GuiGraphics graphics) {
        // Clamped, so an out-of-range code shows the first or last state instead of throwing.
        int status = Math.max(0, Math.min(STATUS_COLORS.length - 1, this.f_97732_.getStatus()));
        MutableComponent text = Component.m_237115_("gui.ixtenor.status." + STATUS_KEYS[status]);
        int color = STATUS_COLORS[status];
        int w = statusChipWidth(text);
        int x = this.f_97726_ - 6 - w, y = 5;
        // Keeps the RGB and sets alpha to 0x33 for a faint tint of the status colour.
        roundedRect(graphics, x, y, w, 15, (color & 0xFFFFFF) | 0x33000000);
        graphics.m_280509_(x + 6, y + 5, x + 11, y + 10, color);
        graphics.m_280614_(this.f_96547_, text, x + 15, y + 4, color, false);
        return x;
    }

    private int statusChipWidth(Component text) {
        // 21 = 15px before the text (dot at 6..11) plus 6px after it.
        return 21 + this.f_96547_.m_92852_(text);
    }

    private void renderHintTooltips(GuiGraphics graphics, int mouseX, int mouseY) {
        // Window-relative, matching the layout numbers used by the label pass.
        int mx = mouseX - this.f_97735_, my = mouseY - this.f_97736_;
        // Must give the same status and width as drawStatusChip so the hit box matches the chip.
        // This clamps on STATUS_KEYS, that one on STATUS_COLORS.
        int status = Math.max(0, Math.min(STATUS_KEYS.length - 1, this.f_97732_.getStatus()));
        MutableComponent statusText = Component.m_237115_("gui.ixtenor.status." + STATUS_KEYS[status]);
        int chipW = statusChipWidth(statusText);
        // Chip box as in drawStatusChip. Each section box is only its top 26px header band (y
        // 28..54), ending where the unit grid starts.
        if (inside(mx, my, this.f_97726_ - 6 - chipW, 5, chipW, 15)) {
            graphics.m_280666_(this.f_96547_, List.of(statusText,
                    Component.m_237115_("gui.ixtenor.status." + STATUS_KEYS[status] + ".hint")
                            .m_130938_(s -> s.m_178520_(TEXT_MUTED))), mouseX, mouseY);
        } else if (inside(mx, my, CpuBoxMenu.STORAGE_PANEL_X, CpuBoxMenu.PANEL_Y, CpuBoxMenu.PANEL_WIDTH,
                CpuBoxMenu.PANEL_GRID_DY)) {
            sectionTooltip(graphics, "storage", this.f_97732_.getUnitCount(true), mouseX, mouseY);
        } else if (inside(mx, my, CpuBoxMenu.COPROCESSOR_PANEL_X, CpuBoxMenu.PANEL_Y, CpuBoxMenu.PANEL_WIDTH,
                CpuBoxMenu.PANEL_GRID_DY)) {
            sectionTooltip(graphics, "coprocessors", this.f_97732_.getUnitCount(false), mouseX, mouseY);
        }
    }

    private void sectionTooltip(GuiGraphics graphics, String key, int units, int mouseX, int mouseY) {
        graphics.m_280666_(this.f_96547_, List.of(Component.m_237115_("gui.ixtenor." + key),
                Component.m_237115_("gui.ixtenor." + key + ".hint").m_130938_(s -> s.m_178520_(TEXT_MUTED)),
                Component.m_237110_("gui.ixtenor.units", units).m_130938_(s -> s.m_178520_(TEXT_MUTED))),
                mouseX, mouseY);
    }

    private static boolean inside(int x, int y, int left, int top, int w, int h) {
        // Half-open: the right and bottom edges fall outside.
        return x >= left && x < left + w && y >= top && y < top + h;
    }

    // === Primitives ===

    private static void panel(GuiGraphics graphics, int x, int y, int w, int h) {
        roundedRect(graphics, x, y, w, h, PANEL_BORDER);
        graphics.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, PANEL);
    }

    private static void cellGrid(GuiGraphics graphics, int x, int y, int columns, int rows) {
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                int cx = x + col * 18, cy = y + row * 18;
                // 18px pitch: a 1px dark rim around a 16px recess.
                graphics.m_280509_(cx, cy, cx + 18, cy + 18, CELL_OUTER);
                graphics.m_280509_(cx + 1, cy + 1, cx + 17, cy + 17, CELL_INNER);
            }
        }
    }

    /**
     * A rect drawn with its four corner pixels left transparent, so it reads as softly rounded
     * rather than boxed.
     */
    private static void roundedRect(GuiGraphics graphics, int x, int y, int w, int h, int color) {
        // The middle strip skips the corner columns, and the side strips skip the top and bottom
        // rows, so the four corner pixels stay empty.
        graphics.m_280509_(x + 1, y, x + w - 1, y + h, color);
        graphics.m_280509_(x, y + 1, x + 1, y + h - 1, color);
        graphics.m_280509_(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    /** Formats a byte count as K/M/G/T with 1024 steps (whole values without decimals, others with one). */
    public static String formatBytes(long bytes) {
        // Examples: 1536 -> "1.5K", 65536 -> "64K". Values stop growing units at T. Also used by
        // the Jade tooltip.
        String[] units = {"", "K", "M", "G", "T"};
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Below 1024, or negative, the exact count is returned with no unit.
        if (unit == 0) {
            return Long.toString(bytes);
        }
        // String.format uses the default locale, so the decimal separator can differ.
        return (value == Math.floor(value) ? String.format("%.0f", value) : String.format("%.1f", value)) + units[unit];
    }
}
