// Stand-in for the host (Minecraft): a block.
package net.minecraft.world.level.block;

import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Block extends ForgeRegistryEntry<Block> implements ItemLike {
    /**
     * There is one state per block here, while Minecraft blocks can have many.
     */
    private final BlockState state = new BlockState(this);
    public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, Items.AIR); }
    public BlockState defaultBlockState() { return state; }
}
