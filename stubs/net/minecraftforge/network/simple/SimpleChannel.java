// Stand-in for the host (Forge): a channel; with no server, it records what is sent.
package net.minecraftforge.network.simple;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class SimpleChannel {
    public final List<Object> sent = new ArrayList<>();
    public SimpleChannel(ResourceLocation name) { }
    public void sendToServer(Object message) { sent.add(message); }
}
