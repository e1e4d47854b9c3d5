/*
 * Implements combination scripts for using one stack on another. They cover a fixed pair with
 * multiplied outputs, a variant that keeps its tool, chiselling an item into scrap, and pouring
 * potions together. getCraftCount decides how many crafts fit. craft then shrinks the given stacks
 * in place and returns new output stacks for the caller to hand out.
 */
package com.teltavel.rsmc.recipe.combine.scripts

import com.teltavel.rsmc.item.ItemPotion
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.item.getStacks
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.recipe.combine.CombinationScript
import com.teltavel.rsmc.recipe.combine.isLike
import com.teltavel.rsmc.skill.guide.RecipeGuide
import com.teltavel.rsmc.skill.guide.TitledIcon
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import org.jline.terminal.Size

/**
 * Uses active on passive, up to craftCount times at once.
 */
open class BasicCombination(
    private val active: ItemStack,
    private val passive: ItemStack,
    private val outputs: List<ItemStack>,
    private val craftCount: Int,
    val progress: Int,
    val successRate: Double,
    override val category: String?
) : CombinationScript {
    protected open val consumesActive = true

    override fun getCraftCount(active: ItemStack, passive: ItemStack): Int {
        if (!active.isLike(this.active) || !passive.isLike(this.passive)) return 0
        // A kept tool doesn't limit the count, so craftCount stands in for it.
        val activeCount = if (consumesActive) active.count / this.active.count else craftCount
        // Example: a recipe needing 2 active and 3 passive with craftCount 5, given stacks of 7
        // and 10, gives min(5, 3, 3) = 3.
        return minOf(craftCount, activeCount, passive.count / this.passive.count)
    }

    override fun craft(active: ItemStack, passive: ItemStack, count: Int): List<ItemStack> {
        // The caller's stacks shrink directly, so count is expected to come from getCraftCount.
        if (consumesActive) active.shrink(this.active.count * count)
        passive.shrink(this.passive.count * count)
        // Each output is copied before its count is multiplied, so the stored outputs stay
        // unchanged.
        return outputs.map { output -> output.copy().also { it.count *= count } }
    }

    /**
     * Shown as a two-by-one grid of active then passive, titled by the first output, so outputs
     * must not be empty.
     */
    override fun getGuide(level: Int) = RecipeGuide.single(
        listOf(active, passive),
        Size(2, 1),
        listOf(TranslatableComponent("guide.recipe.combine.description")),
        TitledIcon(outputs.first()),
        level
    )
}

/**
 * The tool is used on the target and stays.
 */
class ToolCombination(
    tool: ItemStack,
    target: ItemStack,
    outputs: List<ItemStack>,
    craftCount: Int,
    progress: Int,
    successRate: Double,
    category: String?
) : BasicCombination(tool, target, outputs, craftCount, progress, successRate, category) {
    /**
     * With this false, craft leaves the tool alone and getCraftCount ignores its count.
     */
    override val consumesActive = false
}

/**
 * The chisel breaks one item into count scrap and stays.
 */
class ItemScrapping(
    private val chisel: Item,
    private val item: Item,
    private val scrap: Item,
    private val count: Int,
    val progress: Int,
    val successRate: Double
) : CombinationScript {
    override val category: String? = null

    /**
     * One craft at a time whatever the stack sizes; only the items are compared, not their tags.
     */
    override fun getCraftCount(active: ItemStack, passive: ItemStack) = if (active.`is`(chisel) && passive.`is`(item)) 1 else 0

    override fun craft(active: ItemStack, passive: ItemStack, count: Int): List<ItemStack> {
        // count here is the number of crafts, one item each, while this.count is the scrap per
        // item.
        passive.shrink(count)
        // Example: 5 scrap per item over 1 craft gives 5 scrap, split into stacks by getStacks.
        return scrap.getStacks(this.count * count)
    }
}

/**
 * Pours the active potion into a passive one of the same kind (the same tag) until it is full;
 * what is left stays in the active one, or an empty vial remains.
 */
class PotionCombination : CombinationScript {
    override val category: String? = null

    override fun getCraftCount(active: ItemStack, passive: ItemStack): Int {
        if (active.item !is ItemPotion) return 0
        val target = passive.item as? ItemPotion ?: return 0
        // Example: with four dose items, a three-dose target still matches but a four-dose one
        // doesn't.
        return if (active.tag == passive.tag && target.doses < ItemLibrary.Potion.doses.size) 1 else 0
    }

    override fun craft(active: ItemStack, passive: ItemStack, count: Int): List<ItemStack> {
        // Example: pouring 3 doses into 2 gives total 5 and full 4, leaving a 4-dose and a 1-dose
        // potion.
        val total = (active.item as ItemPotion).doses + (passive.item as ItemPotion).doses
        val full = minOf(total, ItemLibrary.Potion.doses.size)
        // The passive tag is read before either stack shrinks, and a copy goes into each new
        // potion.
        val tag = passive.tag
        active.shrink(1)
        passive.shrink(1)
        // doses counts from one, so doses - 1 is the index into the Potion list.
        fun potion(doses: Int) = ItemLibrary.Potion.doses[doses - 1].get().getStack().also { it.tag = tag?.copy() }
        // Example: 1 dose poured into 2 gives total 3 and full 3, so the second output is an empty
        // vial.
        return listOf(potion(full), if (total > full) potion(total - full) else ItemLibrary.emptyVial.get().getStack())
    }
}
