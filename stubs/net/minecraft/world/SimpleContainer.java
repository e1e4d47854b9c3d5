// Stand-in for the host (Minecraft): a plain container.
package net.minecraft.world;

import java.util.*;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;
    public SimpleContainer(int size) { items = new ItemStack[size]; Arrays.fill(items, ItemStack.EMPTY); }
    public int getContainerSize() { return items.length; }
    public ItemStack m_8020_(int slot) { return items[slot]; }
    /**
     * The stack is stored as given, whereas Minecraft's setItem also caps its count at the
     * container's limit and marks the container changed.
     */
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    public ItemStack addItem(ItemStack stack) {
        var rest = stack.copy();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < items.length && !rest.isEmpty(); i++) {
                var s = items[i];
                if (pass == 1 && s.isEmpty()) (s = items[i] = rest.copy()).setCount(0);
                else if (pass == 1 || s.isEmpty() || !s.is(rest.getItem())
                        || !Objects.equals(s.getTag(), rest.getTag())) continue;
                int n = Math.max(0, Math.min(rest.getCount(), rest.getMaxStackSize() - s.getCount()));
                s.grow(n);
                rest.shrink(n);
            }
        }
        return rest.isEmpty() ? ItemStack.EMPTY : rest;
    }
}
