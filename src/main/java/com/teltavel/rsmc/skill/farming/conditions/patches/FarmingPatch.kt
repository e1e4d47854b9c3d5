package com.teltavel.rsmc.skill.farming.conditions.patches

import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.core.BlockPos
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.LevelAccessor
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockState

/**
 * layout holds, row by row over width * height, the stacks accepted at each place of the patch.
 */
interface FarmingPatch {
    val width: Int
    val height: Int
    val layout: Array<Array<ItemStack>>

    fun check(world: LevelAccessor, pos: BlockPos): Boolean
}

fun isDirtOrCompost(state: BlockState) = state.block == Blocks.DIRT || state.block == ItemLibrary.compost
