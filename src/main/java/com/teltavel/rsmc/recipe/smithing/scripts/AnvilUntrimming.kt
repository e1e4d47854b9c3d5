/*
 * Anvil recipe that strips the trim decoration from an item when a chisel is present, and returns
 * the untrimmed item plus whatever removeDecoration hands back. Provider holds the nullable
 * settings and builds the script. getResult falls back to 5 progress and a 1.0 success rate when
 * they are null.
 */
package com.teltavel.rsmc.recipe.smithing.scripts

import com.teltavel.rsmc.item.DecorationLayer
import com.teltavel.rsmc.item.hasDecoration
import com.teltavel.rsmc.item.removeDecoration
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeScript
import com.teltavel.rsmc.recipe.getItems
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player

class AnvilUntrimming(private val progress: Int?, private val successRate: Double?) : RecipeScript {
    override fun getResult(player: Player, container: Container): RecipeResult? {
        // Exactly two stacks must be in the container; any other count means no match.
        val inventoryItems = container.getItems().takeIf { it.size == 2 } ?: return null

        if (inventoryItems.none { it.`is`(ItemLibrary.chisel.get()) }) return null //Must have chisel in recipe

        val trimmedItem = inventoryItems.firstOrNull { it.hasDecoration(DecorationLayer.TRIM) }?.copy() ?: return null //Must have decoration to remove
        // Works on a copy, so stripping the trim leaves the stack in the container untouched.
        val trimItem = trimmedItem.removeDecoration(DecorationLayer.TRIM)

        // The untrimmed item comes first; a null trim result is dropped, which leaves a one-item
        // output.
        val outputs = listOfNotNull(trimmedItem, trimItem)

        return RecipeResult(
            outputs,
            progress ?: 5,
            successRate ?: 1.0
        )
    }

    /**
     * Reports the raw constructor values, so unset settings appear as null rather than as the
     * defaults used in getResult.
     */
    override fun getProperties(): Map<String, Any?> {
        return mapOf(
            "progress" to progress,
            "successRate" to successRate
        )
    }

    class Provider(val progress: Int?, val successRate: Double?) : BuiltinProvider<AnvilUntrimming> {
        override fun getScript(): AnvilUntrimming {
            return AnvilUntrimming(progress, successRate)
        }
    }
}
