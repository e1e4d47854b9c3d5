// Stand-in for the host (Minecraft): an item.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Item extends ForgeRegistryEntry<Item> implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    public Item asItem() { return this; }
    /**
     * This is always 64 here, whereas Minecraft reads it from the item's properties.
     */
    public int getMaxStackSize() { return 64; }
    public String toString() { return String.valueOf(getRegistryName()); }
}
