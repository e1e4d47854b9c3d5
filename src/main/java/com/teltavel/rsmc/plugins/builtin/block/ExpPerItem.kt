/*
 * A drop script that runs after the drops roll and grants the attacker skill experience scaled by
 * how many of one item dropped.
 */
package com.teltavel.rsmc.plugins.builtin.block

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * Grants the requirements' experience once for each harvested item among the drops.
 */
class ExpPerItem(private val item: Item, private val requirements: SkillRequirements) :
    (DropTableContext, List<ItemStack>) -> Unit {

    override fun invoke(context: DropTableContext, drops: List<ItemStack>) {
        // Example: stacks of 64 and 6 of the item make 70 the count passed to grant, while stacks
        // of other items add nothing.
        requirements.grant(context.attacker.getRsmc().skills, drops.filter { it.`is`(item) }.sumOf { it.count })
    }
}
