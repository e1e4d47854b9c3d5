// Stand-in for the host (Forge): a registry.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V extends ForgeRegistryEntry<V>> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    public void register(V value) { values.put(value.getRegistryName(), value); }
    /**
     * Unknown names give null here, while Forge gives the registry's default, which is air for
     * items and blocks.
     */
    public V getValue(ResourceLocation key) { return values.get(key); }
    public Collection<V> getValues() { return values.values(); }
}
