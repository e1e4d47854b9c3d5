/*
 * Defines a recipe that needs only a list of input stacks, in any arrangement. It is built from a
 * Provider that turns stack definitions and an optional item name into stacks and an item. The
 * constructor derives a near-square display grid and one shared RecipeResult. There are two
 * getResult paths: the container path checks the auxiliary item and matches the inputs in the
 * container, while the InventoryManager path totals the inputs per item, checks those totals in
 * the inventory and defers consuming them until the returned result completes. The remaining
 * methods hand the same inputs, output and settings to shared recipe helpers.
 */
package com.teltavel.rsmc.recipe.artisan.scripts

import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.item.toItemStackDef
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.plugins.getItem
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeScript
import com.teltavel.rsmc.recipe.RecipeType
import com.teltavel.rsmc.recipe.getStacks
import com.teltavel.rsmc.recipe.matchesShapeless
import com.teltavel.rsmc.recipe.smithing.scripts.RecipesCommon
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.util.inventory.InventoryManager
import net.minecraft.network.chat.Component
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import org.jline.terminal.Size
import kotlin.math.ceil
import kotlin.math.sqrt

class Shapeless(
    private val input: List<ItemStack>,
    private val auxiliaryItem: Item?,
    output: List<ItemStack>,
    progress: Int?,
    successRate: Double?,
    private val type: RecipeType,
    private val mapValues: Boolean,
    private val category: String?
): RecipeScript {

    private val size: Size
    private val result: RecipeResult

    init {
        // Lay the inputs out in a roughly square grid
        val columns = ceil(sqrt(input.size.toDouble())).toInt()
        // For 5 inputs, sqrt(5) is about 2.24, which gives 3 columns, and ceil(5 / 3.0) gives 2
        // rows; with no inputs the division is 0 / 0.0, which is NaN, and NaN.toInt() gives 0, so
        // the size becomes 0 by 0.
        val rows = ceil(input.size / columns.toDouble()).toInt()
        size = Size(columns, rows)

        // When no progress is given, it is computed from the type and the raw input list, and the
        // success rate defaults to 1.0.
        result = RecipeResult(
            output = output,
            progressRequired = progress ?: RecipesCommon.calcProgress(type, input),
            successRate = successRate ?: 1.0
        )
    }

    override fun mapItemValues() {
        if(mapValues) ItemValues.doRecipeMapping(input, result.output)
    }

    override fun getGuide(level: Int, others: List<Component>): Pair<String, Guide>? {
        return category?.let {
            RecipesCommon.getGuide(level, "shapeless", it, input, result.output, size, type, others)
        }
    }

    override fun getResult(player: Player, container: Container): RecipeResult? {
        // Slot 9 holds the auxiliary item
        if(auxiliaryItem != null) {
            if(!container.m_8020_(9).m_150930_(auxiliaryItem)) return null
        }
        // Only the auxiliary check and the shapeless match decide the outcome; a match returns the
        // shared result unchanged.
        if(matchesShapeless(input, container)) {
            return result
        }
        return null
    }

    override fun getResult(player: Player, inv: InventoryManager): RecipeResult? {
        if(auxiliaryItem != null) {
            // On this path the auxiliary item may sit anywhere in the inventory, not in one fixed
            // slot.
            if(!inv.hasItem { it.m_150930_(auxiliaryItem) }) return null
        }
        // Entries of one item are merged into one count, so each item is checked and consumed once
        // with its total.
        val itemCounts = input.groupBy { it.item }.map { (item, stacks) -> ItemStack(item) to stacks.sumOf { it.count } }.toMap()
        // Each key is a fresh one-count stack of the item, so only the item type of each input
        // entry is kept; for example, entries of 3 and 2 of one item become a single check for 5.
        if(itemCounts.all { (stack, count) -> inv.hasItem(stack, count) }) {
            // This check consumes nothing; the copy's onComplete removes the totals first and only
            // then runs the original result's completion.
            return result.copy(onComplete = {
                itemCounts.forEach { (stack, count) -> inv.consumeItem(stack, count) }
                result.onComplete()
            })
        }
        return null
    }

    override fun getProperties(): Map<String, Any?> {
        return RecipesCommon.basicProperties(arrayOf(
            "input" to input.map { toItemStackDef(it) }
        ), result.output, auxiliaryItem, result, type, mapValues, category)
    }

    class Provider(
        val input: List<ItemStackDef>,
        val output: List<ItemStackDef>,
        val auxiliaryItem: String?,
        val progress: Int?,
        val successRate: Double?,
        val mapValues: Boolean?,
        val type: RecipeType,
        val category: String?
    ): BuiltinProvider<Shapeless> {

        /**
         * Type is required here, so a script is always built, and mapValues defaults to true.
         */
        override fun getScript() = Shapeless(
            input = getStacks(input),
            auxiliaryItem = auxiliaryItem?.run { getItem(this) },
            output = getStacks(output),
            progress = progress,
            successRate = successRate,
            type = type,
            mapValues = mapValues ?: true,
            category = category
        )
    }
}
