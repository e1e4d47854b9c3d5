package com.teltavel.rsmc.recipe.combine

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.plugins.api.data.BuiltinData
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.skill.guide.plugin.PluginGuide
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

interface CombinationScript {
    val category: String?

    /**
     * How many crafts the two stacks make at once; 0 when they don't match.
     */
    fun getCraftCount(active: ItemStack, passive: ItemStack): Int

    /**
     * Takes the inputs of count crafts from the stacks and gives their outputs.
     */
    fun craft(active: ItemStack, passive: ItemStack, count: Int): List<ItemStack>

    fun getGuide(level: Int): Guide? = null
}

internal fun ItemStack.isLike(other: ItemStack) = item == other.item && tag == other.tag

class CombinationRecipe(val requirements: SkillRequirements, val script: CombinationScript) {
    // Shown under the skill of the first requirement, at its level.
    fun getGuide(): PluginGuide? {
        val category = script.category ?: return null
        val requirement = requirements.firstOrNull() ?: return null
        return script.getGuide(requirement.level)?.let { PluginGuide(requirement.skillBase, category, it) }
    }
}

class CombinationRecipes {
    val recipes = LinkedHashMap<String, CombinationRecipe>()

    operator fun set(key: String, recipe: CombinationRecipe) {
        recipes[key] = recipe
    }

    fun find(active: ItemStack, passive: ItemStack) =
        recipes.values.firstOrNull { it.script.getCraftCount(active, passive) > 0 }

    /**
     * The player uses active on passive. Gives false when no recipe matches or the player lacks
     * its levels; otherwise the outputs go to the inventory and the experience is granted per craft.
     */
    fun combine(player: Player, active: ItemStack, passive: ItemStack): Boolean {
        val recipe = find(active, passive) ?: return false
        val skills = player.getRsmc().skills
        if (!recipe.requirements.check(skills)) return false
        val count = recipe.script.getCraftCount(active, passive)
        recipe.script.craft(active, passive, count).forEach { player.inventory.addItem(it) }
        recipe.requirements.grant(skills, count)
        return true
    }

    companion object : BuiltinData<CombinationRecipes> {
        override val builtinData = CombinationRecipes()
    }
}
