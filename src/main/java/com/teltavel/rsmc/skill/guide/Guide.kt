/*
 * Data for skill guide entries: the stacks each slot accepts, the grid size, description lines, an
 * icon and a level. RecipeGuide and PlantedItemGuide differ only in how they build these values.
 */
package com.teltavel.rsmc.skill.guide

import com.teltavel.rsmc.skill.farming.conditions.patches.FarmingPatch
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.item.ItemStack
import org.jline.terminal.Size

class TitledIcon(val stack: ItemStack)

/**
 * slots holds, row by row over size, the stacks that each slot accepts.
 */
open class Guide(
    val slots: List<List<ItemStack>>,
    val size: Size,
    val description: List<Component>,
    val icon: TitledIcon,
    val level: Int
)

class RecipeGuide(slots: List<List<ItemStack>>, size: Size, description: List<Component>, icon: TitledIcon, level: Int) :
    Guide(slots, size, description, icon, level) {

    companion object {
        /**
         * Gives each input a slot of its own that accepts only that stack.
         */
        fun single(inputs: List<ItemStack>, size: Size, description: List<Component>, icon: TitledIcon, level: Int) =
            RecipeGuide(inputs.map { listOf(it) }, size, description, icon, level)
    }
}

/**
 * Slots come from the patch layout, size from its width and height, and the only description line
 * from the environment key.
 */
class PlantedItemGuide(level: Int, seed: ItemStack, patch: FarmingPatch, environmentKey: String) : Guide(
    patch.layout.map { it.toList() },
    Size(patch.width, patch.height),
    listOf(TranslatableComponent(environmentKey)),
    TitledIcon(seed),
    level
)
