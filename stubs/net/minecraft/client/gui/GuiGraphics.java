// Stand-in for Minecraft's GuiGraphics: draws fills, gradients, text, tooltips and blank item icons into an image.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {

    public final BufferedImage image;
    public final List<String> drawnText = new ArrayList<>();
    private final Graphics2D graphics;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
    }

    public PoseStack m_280168_() { return pose; }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { m_280024_(x1, y1, x2, y2, color, color); }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        // Only the pose's x and y offsets apply, cut to int, and z is dropped; Minecraft
        // transforms by the whole pose matrix.
        int dx = (int) pose.last()[0], dy = (int) pose.last()[1];
        graphics.setPaint(new GradientPaint(0, y1 + dy, new Color(colorFrom, true), 0, y2 + dy, new Color(colorTo, true)));
        graphics.fillRect(x1 + dx, y1 + dy, x2 - x1, y2 - y1);
    }

    /** Item icons are blank placeholder squares. */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) {
            m_280509_(x, y, x + 16, y + 16, 0xFFB0B0B0);
        }
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        drawnText.add(text);
        graphics.setFont(font.awtFont);
        graphics.setColor(new Color(color, true));
        // Text is drawn with AWT, its baseline set at the ascent less 2, and no shadow is drawn
        // even when the flag is set, unlike Minecraft.
        graphics.drawString(text, x + (int) pose.last()[0], y + (int) pose.last()[1] + font.metrics.getAscent() - 2);
        return x + font.m_92895_(text);
    }

    public void m_280666_(Font font, List<? extends Component> lines, int mouseX, int mouseY) {
        int width = lines.stream().mapToInt(font::m_92852_).max().orElse(0);
        int x = mouseX + 12, y = mouseY - 12;
        // One flat box with lines a fixed 10 pixels apart; Minecraft's tooltip also draws a
        // border.
        m_280509_(x - 3, y - 3, x + width + 3, y + lines.size() * 10 + 1, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) {
            Integer color = lines.get(i).m_7383_().color();
            m_280614_(font, lines.get(i), x, y + i * 10, color == null ? 0xFFFFFFFF : 0xFF000000 | color, false);
        }
    }
}
