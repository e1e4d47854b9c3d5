// Stand-in for the host (Minecraft): vanilla items.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    /**
     * Only these five vanilla items exist here.
     */
    public static final Item AIR = reg("air", new Item()), DIRT = reg("dirt", new BlockItem(Blocks.DIRT)),
            OAK_LOG = reg("oak_log", new BlockItem(Blocks.OAK_LOG)),
            BIRCH_LOG = reg("birch_log", new BlockItem(Blocks.BIRCH_LOG)), f_42402_ = reg("feather", new Item());
    private static Item reg(String name, Item item) {
        ForgeRegistries.ITEMS.register(item.setRegistryName("minecraft:" + name));
        return item;
    }
}
