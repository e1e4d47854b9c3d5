// Stand-in for the host (Minecraft): an item stack.
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;
    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public Item m_41720_() { return getItem(); }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }
    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    /**
     * Copying an empty stack makes a new empty stack, while Minecraft returns EMPTY.
     */
    public ItemStack copy() {
        var s = new ItemStack(item, count);
        s.tag = tag == null ? null : tag.copy();
        return s;
    }
    public boolean is(Item item) { return getItem() == item; }
    public boolean m_150930_(Item item) { return is(item); }
    public CompoundTag getTag() { return tag; }
    public CompoundTag getOrCreateTag() { return tag == null ? tag = new CompoundTag() : tag; }
    public void setTag(CompoundTag tag) { this.tag = tag; }
    public int getMaxStackSize() { return getItem().getMaxStackSize(); }
    /**
     * Unlike Minecraft's ItemStack, which keeps identity equality, stacks here are equal by item,
     * count and tag.
     */
    public boolean equals(Object o) {
        return o instanceof ItemStack s && s.getItem() == getItem() && s.count == count && Objects.equals(s.tag, tag);
    }
    public int hashCode() { return Objects.hash(getItem(), count, tag); }
    public String toString() { return count + " " + getItem(); }
}
