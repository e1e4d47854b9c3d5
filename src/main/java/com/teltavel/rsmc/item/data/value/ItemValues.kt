package com.teltavel.rsmc.item.data.value

import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

object ItemValues {
    val values = HashMap<Item, Double>()

    /**
     * When every input has a value, each output item without one gets an equal share of the
     * inputs' total.
     */
    fun doRecipeMapping(inputs: List<ItemStack>, outputs: List<ItemStack>) {
        val stacks = inputs.filter { !it.isEmpty }
        if (stacks.any { it.item !in values }) return
        val total = stacks.sumOf { values.getValue(it.item) * it.count }
        val count = outputs.sumOf { it.count }
        outputs.forEach { values.putIfAbsent(it.item, total / count) }
    }
}
