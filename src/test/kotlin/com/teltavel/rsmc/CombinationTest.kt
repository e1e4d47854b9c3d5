/*
 * Tests combining two stacks through the shared CombinationRecipes data. It checks level limits,
 * which inputs are used and which stay, output counts, experience, and the guides the recipes add.
 * Each test makes players with playerWith at set skill levels and reads their inventory and
 * experience afterwards.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.recipe.combine.CombinationRecipes
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.plugin.Guides
import net.minecraft.world.item.Items
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CombinationTest {
    /**
     * init runs before the property initializers below it, which read ItemLibrary and the recipe
     * data.
     */
    init {
        startMod()
    }

    private val recipes = CombinationRecipes.builtinData
    private val wood = ItemLibrary.Wood.common
    private val metal = ItemLibrary.Metal.first()
    private val chisel = ItemLibrary.chisel.get().getStack()

    @Test
    fun `a bowstring strings a bow from the recipe's level and gives fletching experience`() {
        val bow = wood.shortbow.unstrung.getStack()
        // At wood.level + 4, one level below the recipe's wood.level + 5, the combine fails and
        // the bow stack is left whole.
        assertFalse(recipes.combine(playerWith(Skills.FLETCHING to wood.level + 4), ItemLibrary.bowstring.get().getStack(), bow))
        assertEquals(1, bow.count)
        val player = playerWith(Skills.FLETCHING to wood.level + 5)
        val before = player.experience(Skills.FLETCHING)
        assertTrue(recipes.combine(player, ItemLibrary.bowstring.get().getStack(), bow))
        assertEquals(1, player.count(wood.shortbow.strung))
        assertTrue(bow.isEmpty)
        // Experience is measured as a difference from before, so the assertion holds whatever the
        // player started with.
        assertEquals(wood.experience * 3, player.experience(Skills.FLETCHING) - before)
    }

    @Test
    fun `feathers on arrow shafts make headless arrows eight at a time`() {
        val player = playerWith()
        val shafts = ItemLibrary.arrowShaft.get().stack(10)
        val feathers = Items.f_42402_.stack(10)
        // Ten of each allow one batch of 8, leaving 2 shafts and 2 feathers.
        assertTrue(recipes.combine(player, shafts, feathers))
        assertEquals(8, player.count(ItemLibrary.headlessArrow.get()))
        assertEquals(listOf(2, 2), listOf(shafts.count, feathers.count))
        assertEquals(8.0, player.experience(Skills.FLETCHING))
    }

    @Test
    fun `tools stay, a knife cuts a log into shafts by level and a chisel cuts a gem`() {
        val player = playerWith(Skills.FLETCHING to wood.level)
        val knife = ItemLibrary.knife.get().getStack()
        assertTrue(recipes.combine(player, knife, wood.log.getStack()))
        // Shafts rise by 4 for every 15 levels: wood level 1 gives (0 + 1) * 4 = 4, and level 30
        // gives (2 + 1) * 4 = 12.
        assertEquals((wood.level / 15 + 1) * 4, player.count(ItemLibrary.arrowShaft.get()))
        val gem = ItemLibrary.Gem.first()
        assertTrue(recipes.combine(playerWith(Skills.CRAFTING to gem.level), chisel, gem.uncut.getStack()))
        assertEquals(listOf(1, 1), listOf(knife.count, chisel.count))
    }

    @Test
    fun `a chisel scraps an item by its resource count, and an item without one not at all`() {
        val player = playerWith()
        assertTrue(recipes.combine(player, chisel, metal.armorItems[0].getStack()))
        // The first armor item counts 5 resources at 10 scrap units each.
        assertEquals(5 * 10, player.count(metal.scrap))
        assertFalse(recipes.combine(player, chisel, metal.crossbow.strung.getStack()))
        // No scrap recipe is registered under the crossbow's key, because it has no resource
        // count.
        assertNull(recipes.recipes["${metal.crossbow.strung.registryName}_scrap"])
    }

    @Test
    fun `two part-dose potions pour together`() {
        val doses = ItemLibrary.Potion.doses.map { it.get() }
        val player = playerWith()
        assertTrue(recipes.combine(player, doses[1].getStack(), doses[2].getStack()))
        // Doses at indices 1 and 2 give one of index 3 and one of index 0. The pair of indices 0
        // and 3 does not combine.
        assertEquals(listOf(1, 1), listOf(player.count(doses[3]), player.count(doses[0])))
        assertFalse(recipes.combine(player, doses[0].getStack(), doses[3].getStack()))
    }

    @Test
    fun `a hilt and a blade make a godsword that a chisel splits again`() {
        // Uses the first god that has godWars items.
        val godWars = ItemLibrary.God.firstNotNullOf { it.godWars }
        val player = playerWith()
        assertTrue(recipes.combine(player, godWars.hilt.getStack(), ItemLibrary.godswordBlade.get().getStack()))
        assertEquals(1, player.count(godWars.sword))
        assertTrue(recipes.combine(player, chisel, godWars.sword.getStack()))
        assertEquals(listOf(1, 1), listOf(player.count(godWars.hilt), player.count(ItemLibrary.godswordBlade.get())))
    }

    @Test
    fun `the skill guides hold the scrap guides and the categorised recipes at their levels`() {
        // Crafting needs a scrap category. Fletching needs the strung shortbow guide at the same
        // level the combine test requires, under the wood's material category.
        assertTrue(Guides.builtinData.of(Skills.CRAFTING).any { it.category == "guide.crafting.category.scrap" })
        val bows = Guides.builtinData.of(Skills.FLETCHING).filter { it.category == "guide.material.wood.${wood.materialName}" }
        assertTrue(bows.any { it.guide.level == wood.level + 5 && it.guide.icon.stack.`is`(wood.shortbow.strung) })
        assertTrue(Guides.builtinData.of(Skills.MAGIC).isNotEmpty())
    }
}
