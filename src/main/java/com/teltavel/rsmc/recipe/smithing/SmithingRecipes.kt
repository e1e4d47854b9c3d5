package com.teltavel.rsmc.recipe.smithing

import com.teltavel.rsmc.item.getRequiredResources
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * Hammering costs 10 per resource that the item takes, and 10 for an item with no resource count.
 */
object AnvilRecipes {
    fun getProgressForItem(item: Item) = 10 * (getRequiredResources(item) ?: 1)

    fun calculateProgress(inputs: List<ItemStack>) = inputs.sumOf { getProgressForItem(it.item) * it.count }
}

/**
 * Every item takes 20 to smelt.
 */
object SmeltingRecipes {
    fun getProgressForItem(item: Item) = 20

    fun calculateProgress(inputs: List<ItemStack>) = inputs.sumOf { getProgressForItem(it.item) * it.count }
}
