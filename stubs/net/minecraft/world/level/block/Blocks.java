// Stand-in for the host (Minecraft): vanilla blocks.
package net.minecraft.world.level.block;

import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    /**
     * STONE has no BlockItem here, so its asItem gives air, unlike Minecraft.
     */
    public static final Block AIR = reg("air"), DIRT = reg("dirt"), STONE = reg("stone"),
            OAK_LOG = reg("oak_log"), BIRCH_LOG = reg("birch_log");
    private static Block reg(String name) {
        Block block = new Block().setRegistryName("minecraft:" + name);
        ForgeRegistries.BLOCKS.register(block);
        return block;
    }
}
