package com.teltavel.rsmc.droptable

import com.teltavel.rsmc.item.getStacks
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Block

fun Item.drops(n: Int = 1) = Drop { getStacks(n) }

fun Block.drops(n: Int = 1) = asItem().drops(n)

// Rolls the builtin table of that key when the drop is rolled, so the table may be set later.
fun String.drops() = Drop { DropTables.builtinData.roll(this, it) }

fun DropProviderScript.drops() = Drop { getDrops(it) }

/**
 * Rolls every drop together; each script then sees everything they gave.
 */
fun List<Drop>.drops(scripts: List<(DropTableContext, List<ItemStack>) -> Unit> = emptyList()) = Drop { context ->
    flatMap { it.roll(context) }.also { stacks -> scripts.forEach { it(context, stacks) } }
}
