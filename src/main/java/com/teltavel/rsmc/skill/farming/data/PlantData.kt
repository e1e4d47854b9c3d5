/*
 * Holds one plant's growth timing, disease chance, skill requirements, seed, block and generator,
 * together with the patch shape and environment it needs. initGuide registers a farming guide
 * entry built from these values. canGrowHere combines the environment check and the patch check
 * for a position.
 */
package com.teltavel.rsmc.skill.farming.data

import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.farming.conditions.environment.AnyEnvironment
import com.teltavel.rsmc.skill.farming.conditions.environment.FarmingEnvironment
import com.teltavel.rsmc.skill.farming.conditions.patches.FarmingPatch
import com.teltavel.rsmc.skill.guide.PlantedItemGuide
import com.teltavel.rsmc.skill.guide.plugin.Guides
import com.teltavel.rsmc.skill.guide.plugin.PluginGuide
import com.teltavel.rsmc.world.BlockGenerator

import net.minecraft.core.BlockPos
import net.minecraft.world.item.Item
import net.minecraft.world.level.LevelAccessor
import net.minecraft.world.level.block.Block

data class PlantData(
    val phases: Int,
    val phaseTime: Int,
    val diseaseChance: Double,
    val plantSeed: SkillRequirements,
    val checkHealth: SkillRequirements,
    val seed: Item,
    val block: Block,
    val generator: BlockGenerator,
    val farmingPatch: FarmingPatch,
    val farmingEnvironment: FarmingEnvironment = AnyEnvironment
) {
    /**
     * The category is inserted into a translation key, so "herbs" becomes
     * "guide.farming.category.herbs".
     */
    fun initGuide(category: String) {
        Guides.builtin {
            addItem(PluginGuide(
                Skills.FARMING,
                "guide.farming.category.$category",
                PlantedItemGuide(
                    plantSeed.firstOrNull { it.skillBase == Skills.FARMING }?.level ?: 0,
                    seed.getStack(),
                    farmingPatch,
                    farmingEnvironment.translationKey
                )
            ))
        }
    }

    fun canGrowHere(world: LevelAccessor, pos: BlockPos): Boolean {
        // && short-circuits, so the patch's block scan runs only after the environment check
        // passes.
        return farmingEnvironment.check(world, pos) && farmingPatch.check(world, pos)
    }
}
