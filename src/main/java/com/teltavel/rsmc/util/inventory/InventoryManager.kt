/*
 * Counts and removes items of one kind across every slot of a container. stacks is rebuilt from
 * the container on each read, so each call sees the current contents.
 */
package com.teltavel.rsmc.util.inventory

import net.minecraft.world.Container
import net.minecraft.world.item.ItemStack

/**
 * hasItem and consumeItem with a stack count items of its kind, count times its size.
 */
class InventoryManager(private val container: Container) {
    private val stacks get() = (0 until container.containerSize).map { container.m_8020_(it) }

    fun hasItem(predicate: (ItemStack) -> Boolean) = stacks.any { !it.isEmpty && predicate(it) }

    /**
     * The needed total is stack.count * count: a stack of 2 with count 3 needs 6 across all slots.
     */
    fun hasItem(stack: ItemStack, count: Int) = stacks.filter { it.m_150930_(stack.item) }.sumOf { it.count } >= stack.count * count

    fun consumeItem(stack: ItemStack, count: Int) {
        var left = stack.count * count
        for (slot in stacks.filter { it.m_150930_(stack.item) }) {
            // Takes from slots in index order until the total is used up. With three slots of 2
            // and a need of 5, it takes 2, 2 and then 1.
            val taken = minOf(left, slot.count)
            slot.shrink(taken)
            left -= taken
        }
    }
}
