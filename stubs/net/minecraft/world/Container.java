// Stand-in for the host (Minecraft): a container.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();
    ItemStack m_8020_(int slot);
    void setItem(int slot, ItemStack stack);
}
