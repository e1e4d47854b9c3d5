// Stand-in for the host (Minecraft): a key binding.
package net.minecraft.client;

import java.util.*;

public class KeyMapping {
    public static final List<KeyMapping> ALL = new ArrayList<>();
    private final int key;
    private int clicks;
    /**
     * Unlike Minecraft, this constructor drops name and category and registers nothing.
     */
    public KeyMapping(String name, int key, String category) { this.key = key; }
    public boolean consumeClick() { return clicks > 0 && clicks-- > 0; }
    public static void click(int key) { ALL.stream().filter(k -> k.key == key).forEach(k -> k.clicks++); }
}
