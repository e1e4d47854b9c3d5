// Stand-in for the host (Minecraft): translated text.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.ChatFormatting;

public class TranslatableComponent implements Component {
    private static final Map<String, String> LANG = new HashMap<>();
    private final String key;
    private final Object[] args;
    static {
        // Only the mod's en_us file is loaded, whatever the game's language.
        var in = TranslatableComponent.class.getResourceAsStream("/assets/rsmc/lang/en_us.json");
        if (in != null) {
            var reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            LANG.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}));
        }
    }
    public TranslatableComponent(String key, Object... args) { this.key = key; this.args = args; }
    public String getString() {
        var a = Arrays.stream(args).map(o -> o instanceof Component c ? c.getString() : o).toArray();
        return String.format(LANG.getOrDefault(key, key), a);
    }
    /**
     * The style is ignored here, whereas Minecraft's withStyle applies it.
     */
    public TranslatableComponent withStyle(ChatFormatting style) { return this; }
    public String toString() { return getString(); }
}
