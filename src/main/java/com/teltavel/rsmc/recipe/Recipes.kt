package com.teltavel.rsmc.recipe

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.plugins.getItem
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import net.minecraft.world.Container
import net.minecraft.world.item.ItemStack

private fun ItemStackDef.toStack() = getItem(item)?.stack(count ?: 1) ?: ItemStack.EMPTY

fun getStacks(defs: List<ItemStackDef>) = defs.map { it.toStack() }

fun getStacks(defs: Map<Char, ItemStackDef>) = defs.mapValues { it.value.toStack() }

/**
 * Lays the rows out row by row; a character without an item is an empty slot.
 */
fun mapInputs(items: Map<Char, ItemStack>, rows: Array<String>) =
    rows.flatMap { row -> row.map { items[it] ?: ItemStack.EMPTY } }

/**
 * The non-empty stacks of the container.
 */
fun Container.getItems() = (0 until containerSize).map { m_8020_(it) }.filter { !it.isEmpty }

private fun ItemStack.satisfies(input: ItemStack) =
    if (input.isEmpty) isEmpty else m_150930_(input.item) && count >= input.count

/**
 * The pattern may sit at any offset in the 3x3 grid (slots 0-8); every other grid slot must be
 * empty.
 */
fun matchesShaped(inputs: List<ItemStack>, container: Container, columns: Int, rows: Int): Boolean {
    for (xOffset in 0..3 - columns) {
        for (yOffset in 0..3 - rows) {
            val matches = (0 until 9).all { slot ->
                val x = slot % 3 - xOffset
                val y = slot / 3 - yOffset
                val input = if (x in 0 until columns && y in 0 until rows) inputs[x + y * columns] else ItemStack.EMPTY
                container.m_8020_(slot).satisfies(input)
            }
            if (matches) return true
        }
    }
    return false
}

/**
 * Each stack in the grid (slots 0-8) must take one input, and every input must be taken.
 */
fun matchesShapeless(inputs: List<ItemStack>, container: Container): Boolean {
    val remaining = inputs.toMutableList()
    for (slot in 0 until 9) {
        val stack = container.m_8020_(slot)
        if (stack.isEmpty) continue
        remaining.remove(remaining.firstOrNull { stack.satisfies(it) } ?: return false)
    }
    return remaining.isEmpty()
}
