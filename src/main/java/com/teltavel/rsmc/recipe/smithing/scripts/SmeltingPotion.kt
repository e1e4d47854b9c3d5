/*
 * Smelter recipe that turns a single potion stack into an empty vial. One RecipeResult is built at
 * construction, with defaults of 20 progress and a 1.0 success rate, and the same instance is
 * returned for every match. getGuide describes the recipe with a four-dose potion as the sample
 * input.
 */
package com.teltavel.rsmc.recipe.smithing.scripts

import com.teltavel.rsmc.item.ItemPotion
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeScript
import com.teltavel.rsmc.recipe.getItems
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.skill.guide.RecipeGuide
import com.teltavel.rsmc.skill.guide.TitledIcon
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import org.jline.terminal.Size

class SmeltingPotion(progress: Int?, successRate: Double?) : RecipeScript {
    private val result = RecipeResult(
        listOf(ItemLibrary.emptyVial.get().getStack()),
        progress ?: 20,
        successRate ?: 1.0
    )

    override fun getResult(player: Player, container: Container): RecipeResult? {
        // Matches only when the container holds exactly one stack and its item is an ItemPotion;
        // any other count yields null through the safe calls.
        return if(container.getItems().takeIf { it.size == 1 }?.firstOrNull()?.item is ItemPotion) result else null
    }

    override fun getGuide(level: Int, others: List<Component>): Pair<String, Guide> {
        val inputs = listOf(ItemLibrary.Potion.dose4.get().getStack())
        val size = Size(1, 1)

        // Filed under the misc category with a 1x1 grid, and built with level 0 whatever level is
        // passed in.
        return "guide.category.misc" to RecipeGuide.single(
            inputs,
            size,
            listOf(TranslatableComponent("guide.recipe.smelter.shapeless")) + others,
            TitledIcon(ItemLibrary.emptyVial.get().getStack()),
            0
        )
    }

    override fun getProperties(): Map<String, Any?> {
        // Reports the values after the defaults were applied, not the raw constructor arguments.
        return mapOf(
            "progress" to result.progressRequired,
            "successRate" to result.successRate
        )
    }

    class Provider(val progress: Int?, val successRate: Double?) : BuiltinProvider<SmeltingPotion> {
        override fun getScript(): SmeltingPotion {
            return SmeltingPotion(progress, successRate)
        }
    }
}
