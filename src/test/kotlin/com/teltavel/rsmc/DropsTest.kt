/*
 * Tests drop tables by giving FixedRandom a fixed list of rolls, so each outcome is known. It
 * covers the crop, herb, fruit, bush and log tables, weighted picks, and the extra lives
 * ExtraCompostDrop takes from compost and farming level. roll looks a table up by key in the
 * shared DropTables data and rolls it for a player.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.block.tileentity.BlockEntityCompost
import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.item.capability.CompostAttribute
import com.teltavel.rsmc.item.capability.CompostData
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.builtin.block.ExtraCompostDrop
import com.teltavel.rsmc.skill.Skills
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Items
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class DropsTest {
    init {
        startMod()
    }

    private val potato = ItemLibrary.Crop.first()

    /**
     * Rolls are listed in the order the table uses them. A fresh player is the default, and a
     * caller can pass its own to read experience afterwards.
     */
    private fun roll(key: String, vararg rolls: Double, player: Player = playerWith()) =
        DropTables.builtinData.roll(key, DropTableContext(player, null, FixedRandom(*rolls)))

    @Test
    fun `a crop gives its harvest, seeds from the seed table and farming experience per item`() {
        val player = playerWith()
        // The only entry, three lost lives, then two seeds (0.95 * 9 falls in the last weight).
        val drops = roll("crop.potato", 0.0, 0.99, 0.99, 0.99, 0.95, player = player)
        assertEquals(listOf(potato.harvest.stack(3), potato.seed.stack(2)), drops)
        assertEquals(3 * potato.experience, player.experience(Skills.FARMING))
        // A last roll of 0.1 gives the mint harvest with no seeds.
        assertEquals(listOf(ItemLibrary.Herb.first().harvest.stack(3)), roll("herb.mint", 0.0, 0.99, 0.99, 0.99, 0.1))
    }

    @Test
    fun `compost below the crop adds its extra lives, and none without a stored value`() {
        val level = Level()
        // below is the block under the drop position (0.5, 64, 0.5), and the compost block entity
        // is placed there.
        val below = BlockPos(0, 63, 0)
        fun harvests(compost: BlockEntityCompost?): Int {
            compost?.let { level.setBlockEntity(it) }
            // Nine rolls of 0.99 fail every chance to save a life, so the count is the starting
            // lives plus any compost extras.
            val context = DropTableContext(Player(level), Vec3(0.5, 64.0, 0.5), FixedRandom(*DoubleArray(9) { 0.99 }))
            return ExtraCompostDrop(potato.harvest, 3, 5.0, 100.0, 0.45, 0.9).getDrops(context).sumOf { it.count }
        }
        assertEquals(3, harvests(null))
        // Compost with no stored data adds nothing, so the count stays at 3.
        assertEquals(3, harvests(BlockEntityCompost(below)))
        val data = CompostData(mapOf(CompostAttribute.extraLives to 2))
        // extraLives 2 raises the 3 starting lives to 5 harvests.
        assertEquals(5, harvests(BlockEntityCompost(below).apply { compostData = data }))
    }

    @Test
    fun `the chance to save a life rises from min at level 1 to 0,81 at level 101`() {
        fun harvests(level: Int, vararg rolls: Double) = ExtraCompostDrop(potato.harvest, 1, 5.0, 100.0, 0.45, 0.9)
            .getDrops(DropTableContext(playerWith(Skills.FARMING to level), null, FixedRandom(*rolls))).sumOf { it.count }
        // At level 1 the chance is 0.45. A roll of 0.44 saves the single life for a second harvest
        // and 0.99 then ends it, while 0.46 stops at one harvest.
        assertEquals(2, harvests(1, 0.44, 0.99))
        assertEquals(1, harvests(1, 0.46))
        // At level 101 the same split falls around 0.81.
        assertEquals(2, harvests(101, 0.80, 0.99))
        assertEquals(1, harvests(101, 0.82))
    }

    @Test
    fun `fruit and bushes are picked, and their seed tables give a seed on 1 pick in 15`() {
        val pear = ItemLibrary.Fruit.first()
        val berry = ItemLibrary.Berry.first()
        val player = playerWith()
        assertEquals(listOf(pear.harvest.stack(1)), roll("fruit.pear.pick", 0.0, player = player))
        // Picking gives half the pear's farming experience.
        assertEquals(pear.experience / 2, player.experience(Skills.FARMING))
        assertEquals(listOf(berry.harvest.stack(1)), roll("bush.blueberry.pick", 0.0))
        // 0.95 gives a seed and 0.9 does not, which fits success only above 14/15 ≈ 0.933.
        assertEquals(listOf(pear.seed.stack(1)), roll("fruit.pear.seed", 0.95))
        assertEquals(emptyList<Any>(), roll("bush.blueberry.seed", 0.9))
    }

    @Test
    fun `logs give three logs and a bird nest on 1 roll in 20`() {
        val log = ItemLibrary.Wood.common.log.asItem()
        // The second roll decides the nest: 0.96 is above 19/20 = 0.95 and gives one, while 0.9
        // does not.
        assertEquals(listOf(log.stack(3)), roll("log.pine", 0.0, 0.9))
        assertEquals(listOf(log.stack(3), ItemLibrary.birdNest.get().stack(1)), roll("log.pine", 0.0, 0.96))
        assertEquals(listOf(Items.OAK_LOG.stack(3)), roll("log.vanilla.oak", 0.0, 0.0))
    }

    @Test
    fun `weights pick the entries and a table key rolls that table`() {
        val table = DropTables.Builder().apply {
            weighted(potato.harvest, 1F)
            // Weights 1 and 3 make a total of 4. Roll 0.2 picks the harvest and 0.3 the seed,
            // which fits the harvest taking the first quarter.
            weighted(potato.seed, 3F)
        }.table
        val context = { roll: Double -> DropTableContext(playerWith(), null, FixedRandom(roll)) }
        assertEquals(listOf(potato.harvest.stack(1)), table.roll(context(0.2)))
        assertEquals(listOf(potato.seed.stack(1)), table.roll(context(0.3)))
        // drops() on a key string gives the table registered under that key.
        assertEquals(listOf(ItemLibrary.birdNest.get().stack(1)), "log.nest".drops().roll(context(0.99)))
    }

    @Test
    fun `the compost drop provider gives no script without a known item`() {
        // A provider with no item, or an item that does not exist, gives no script.
        assertNull(ExtraCompostDrop.Provider(null, null, null, null, null, null).getScript())
        assertNull(ExtraCompostDrop.Provider("rsmc:nothing", null, null, null, null, null).getScript())
        assertNotNull(ExtraCompostDrop.Provider("rsmc:potato", null, null, null, null, null).getScript())
    }
}
