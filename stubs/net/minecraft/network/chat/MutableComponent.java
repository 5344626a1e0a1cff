// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.function.UnaryOperator;

public class MutableComponent implements Component {

    /**
     * Translations come only from the mod's en_us file, so any other key shows as the raw key.
     */
    private static final Map<String, String> LANGUAGE = new Gson().fromJson(
            new InputStreamReader(MutableComponent.class.getResourceAsStream("/assets/ixtenor/lang/en_us.json"),
                    StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() { }.getType());

    private final String text;
    private final Object[] args;
    private Style style = Style.f_131099_;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> styler) {
        style = styler.apply(style);
        return this;
    }

    @Override
    public Style m_7383_() { return style; }

    @Override
    public String getString() {
        if (args == null) {
            return text;
        }
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        return String.format(LANGUAGE.getOrDefault(text, text), shown);
    }
}
