/*
 * Defines recipe scripts that turn a player's container into a result. Three recipe types each
 * keep their named scripts in insertion order and return the first result that matches.
 */
package com.teltavel.rsmc.recipe

import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.util.inventory.InventoryManager
import net.minecraft.network.chat.Component
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

/**
 * onComplete runs when the recipe's progress is done.
 */
data class RecipeResult(
    val output: List<ItemStack>,
    val progressRequired: Int,
    val successRate: Double,
    val onComplete: () -> Unit = {}
)

interface RecipeScript {
    fun getResult(player: Player, container: Container): RecipeResult?

    fun getResult(player: Player, inv: InventoryManager): RecipeResult? = null

    // The guide comes paired with its category; null means the recipe has no guide.
    fun getGuide(level: Int, others: List<Component>): Pair<String, Guide>? = null

    fun getProperties(): Map<String, Any?>

    fun mapItemValues() {}
}

enum class RecipeType {
    ARTISAN,
    ANVIL,
    SMELTER;

    val key = name.lowercase()
    val recipes = LinkedHashMap<String, RecipeScript>()

    /**
     * Scripts are tried in insertion order and the first non-null result wins; when none matches
     * the result is null.
     */
    fun getResult(player: Player, container: Container) =
        recipes.values.firstNotNullOfOrNull { it.getResult(player, container) }
}
