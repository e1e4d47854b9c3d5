// Stand-in for the host (Minecraft): text.
package net.minecraft.network.chat;

public interface Component {
    String getString();
}
