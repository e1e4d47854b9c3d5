// Stand-in for the host (Minecraft): literal text.
package net.minecraft.network.chat;

public class TextComponent implements Component {
    private final String text;
    public TextComponent(String text) { this.text = text; }
    public String getString() { return text; }
    public String toString() { return getString(); }
}
