// Stand-in for the host (Forge): a registry entry.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistryEntry<V> {
    private ResourceLocation name;
    @SuppressWarnings("unchecked")
    public V setRegistryName(String id) { name = new ResourceLocation(id); return (V) this; }
    public ResourceLocation getRegistryName() { return name; }
}
