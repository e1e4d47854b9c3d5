// Stand-in for the host (Forge): client registration.
package net.minecraftforge.client;

import net.minecraft.client.KeyMapping;

public class ClientRegistry {
    public static void registerKeyBinding(KeyMapping key) { KeyMapping.ALL.add(key); }
}
