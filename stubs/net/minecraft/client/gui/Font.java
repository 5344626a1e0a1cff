// Stand-in for Minecraft's Font.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

public class Font {

    /**
     * Widths come from an AWT sans-serif font at size 9, not Minecraft's glyphs, so measured text
     * differs.
     */
    final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);
    final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics()
            .getFontMetrics(awtFont);

    public int m_92895_(String text) { return metrics.stringWidth(text); }

    public int m_92852_(Component text) { return m_92895_(text.getString()); }

    public String m_92834_(String text, int maxWidth) {
        int end = text.length();
        while (end > 0 && m_92895_(text.substring(0, end)) > maxWidth) {
            end--;
        }
        return text.substring(0, end);
    }
}
