/*
 * A farming position condition with a guide translation key. AnyEnvironment accepts every world
 * and position.
 */
package com.teltavel.rsmc.skill.farming.conditions.environment

import net.minecraft.core.BlockPos
import net.minecraft.world.level.LevelAccessor

interface FarmingEnvironment {
    val translationKey: String

    fun check(world: LevelAccessor, pos: BlockPos): Boolean
}

object AnyEnvironment : FarmingEnvironment {
    override val translationKey = "guide.farming.environment.any"

    override fun check(world: LevelAccessor, pos: BlockPos) = true
}
