// Stand-in for Minecraft's Style.
package net.minecraft.network.chat;

public record Style(Integer color) {

    public static final Style f_131099_ = new Style(null);

    /**
     * Keeps the masked RGB as an Integer, not a TextColor.
     */
    public Style m_178520_(int rgb) { return new Style(rgb & 0xFFFFFF); }
}
