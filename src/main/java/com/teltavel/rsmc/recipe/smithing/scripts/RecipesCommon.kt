/*
 * Shared helpers for smithing recipe scripts: building a guide entry keyed by category, assembling
 * the property map a script reports, and looking up progress costs by recipe type. Anvil and
 * smelter types hand progress off to AnvilRecipes and SmeltingRecipes; every other type uses a
 * fallback.
 */
package com.teltavel.rsmc.recipe.smithing.scripts

import com.teltavel.rsmc.item.toItemStackDef
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeType
import com.teltavel.rsmc.recipe.smithing.AnvilRecipes
import com.teltavel.rsmc.recipe.smithing.SmeltingRecipes
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.skill.guide.RecipeGuide
import com.teltavel.rsmc.skill.guide.TitledIcon
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import org.jline.terminal.Size

object RecipesCommon {
    fun getGuide(level: Int, key: String, category: String, inputs: List<ItemStack>, outputs: List<ItemStack>, size: Size, type: RecipeType, desc: List<Component>) : Pair<String, Guide> {
        // The title key is built from the type's key and the recipe key, and the first output
        // becomes the icon, so outputs must not be empty.
        return category to RecipeGuide.single(
            inputs,
            size,
            listOf(TranslatableComponent("guide.recipe.${type.key}.${key}")) + desc,
            TitledIcon(outputs.first()),
            level
        )
    }

    fun basicProperties(input: Array<Pair<String, Any?>>, output: List<ItemStack>, auxiliaryItem: Item?, result: RecipeResult, type: RecipeType, mapValues: Boolean, category: String?): Map<String, Any?> {
        // Caller-supplied pairs are spread first, so any of them that shares a name with a fixed
        // entry below is overwritten by the later value.
        return mapOf(
            *input,
            "output" to output.map { it.toItemStackDef() },
            "auxiliaryItem" to auxiliaryItem?.registryName?.toString(),
            "progress" to result.progressRequired,
            "successRate" to result.successRate,
            "type" to type,
            "mapValues" to mapValues,
            "category" to category
        )
    }

    fun calcProgress(type: RecipeType, inputs: List<ItemStack>) : Int {
        // For other types the fallback scales with input count, so three inputs give 30.
        return when(type) {
            RecipeType.ANVIL -> AnvilRecipes.calculateProgress(inputs)
            RecipeType.SMELTER -> SmeltingRecipes.calculateProgress(inputs)
            else -> inputs.size * 10
        }
    }

    fun getProgress(type: RecipeType, item: Item) : Int {
        // Other types cost a flat 10 whatever the item.
        return when(type) {
            RecipeType.ANVIL -> AnvilRecipes.getProgressForItem(item)
            RecipeType.SMELTER -> SmeltingRecipes.getProgressForItem(item)
            else -> 10
        }
    }
}
