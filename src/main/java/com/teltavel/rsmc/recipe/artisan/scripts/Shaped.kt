/*
 * Defines a recipe whose inputs must sit in a fixed grid pattern. The recipe is built from a
 * Provider that holds item definitions keyed by character and the row strings that place those
 * characters. The Provider resolves names and stack definitions into items and stacks. The
 * constructor then turns the rows and key map into an input layout, a grid size and one shared
 * RecipeResult. getResult first requires the auxiliary item when one is set, then matches the
 * container against the layout. mapItemValues, getGuide and getProperties pass the same inputs,
 * output and settings on to shared recipe helpers.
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
import com.teltavel.rsmc.recipe.mapInputs
import com.teltavel.rsmc.recipe.matchesShaped
import com.teltavel.rsmc.recipe.smithing.scripts.RecipesCommon
import com.teltavel.rsmc.skill.guide.Guide
import net.minecraft.network.chat.Component
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import org.jline.terminal.Size

class Shaped(
    private val items: Map<Char, ItemStack>,
    private val rows: Array<String>,
    private val auxiliaryItem: Item?,
    output: List<ItemStack>,
    progress: Int?,
    successRate: Double?,
    private val type: RecipeType,
    private val mapValues: Boolean,
    private val category: String?
): RecipeScript {

    /**
     * Width comes from the first row alone, so rows must hold at least one string; for example
     * rows "AB", "CD", "EF" give 2 columns by 3 rows.
     */
    private val size = Size(rows[0].length, rows.size)
    private val inputs = mapInputs(items, rows)
    private val result = RecipeResult(
        output = output,
        progressRequired = progress ?: RecipesCommon.calcProgress(type, inputs),
        successRate = successRate ?: 1.0
    )

    override fun mapItemValues() {
        if(mapValues) ItemValues.doRecipeMapping(inputs, result.output)
    }

    override fun getGuide(level: Int, others: List<Component>): Pair<String, Guide>? {
        // A recipe without a category produces no guide entry.
        return category?.let {
            RecipesCommon.getGuide(level, "shaped", it, inputs, result.output, size, type, others)
        }
    }

    override fun getResult(player: Player, container: Container): RecipeResult? {
        // Slot 9 holds the auxiliary item
        if(auxiliaryItem != null) {
            if(!container.m_8020_(9).m_150930_(auxiliaryItem)) return null
        }

        // Every successful match returns the same result instance built at construction.
        if(matchesShaped(inputs, container, size.columns, size.rows)) {
            return result
        }
        return null
    }

    override fun getProperties(): Map<String, Any?> {
        return RecipesCommon.basicProperties(arrayOf(
            "items" to items.mapValues { toItemStackDef(it.value) },
            "rows" to rows
        ), result.output, auxiliaryItem, result, type, mapValues, category)
    }

    class Provider(
        val items: Map<Char, ItemStackDef>,
        val rows: Array<String>,
        val output: List<ItemStackDef>,
        val auxiliaryItem: String?,
        val progress: Int?,
        val successRate: Double?,
        val type: String?,
        val mapValues: Boolean?,
        val category: String?
    ): BuiltinProvider<Shaped> {

        override fun getScript(): Shaped? {
            // A missing type yields no script at all, and a name that is not a RecipeType constant
            // makes valueOf throw.
            val type = this.type?.let { RecipeType.valueOf(it) } ?: return null

            // Value mapping stays on unless the definition sets mapValues to false.
            return Shaped(
                getStacks(items),
                rows,
                auxiliaryItem?.run { getItem(this) },
                getStacks(output),
                progress,
                successRate,
                type,
                mapValues ?: true,
                category
            )
        }
    }
}
