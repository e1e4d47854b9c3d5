/*
 * Tests where a crop may grow, and how BorderedPatch checks and lays out a patch. The level helper
 * builds a square of blocks one below pos, and each test swaps one block and expects the growth
 * check to pass or fail. It also checks that the farming guides list every planted kit.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.farming.conditions.patches.BorderedPatch
import com.teltavel.rsmc.skill.guide.plugin.Guides
import net.minecraft.core.BlockPos
import net.minecraft.world.item.Items
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import kotlin.math.abs

class FarmingTest {
    init {
        startMod()
    }

    private val pos = BlockPos(0, 64, 0)
    private val plant = ItemLibrary.Crop.first().plantData

    // A patch of the given size below pos, with one block changed.
    private fun level(size: Int, changed: Pair<Int, Int> = 0 to 0, block: Block = Blocks.DIRT) = Level().apply {
        // x and z run from -size to size, a square 2 * size + 1 wide, and the ring is its
        // outermost border.
        for (x in -size..size) for (z in -size..size) {
            val ring = abs(x) == size || abs(z) == size
            // The default change puts dirt at the centre, so level(1) is eight border blocks
            // around dirt. With size 0, the only block is the changed one.
            val state = if (x to z == changed) block else if (ring) ItemLibrary.patchBorder else Blocks.DIRT
            setBlock(pos.offset(x, -1, z), state.defaultBlockState(), 3)
        }
    }

    @Test
    fun `a plant grows above a full ring of border blocks with dirt or compost inside`() {
        assertTrue(plant.canGrowHere(level(1), pos))
        assertTrue(plant.canGrowHere(level(1, block = ItemLibrary.compost), pos))
        assertFalse(plant.canGrowHere(level(1, block = Blocks.STONE), pos))
        for (side in listOf(-1 to 0, 1 to 0, 0 to -1, 0 to 1)) {
            // Air in place of any one side of the ring stops growth.
            assertFalse(plant.canGrowHere(level(1, side, Blocks.AIR), pos))
        }
        // (2, 1) lies on the size-2 ring, so compost there breaks the border. (1, -1) is inside,
        // and stone there is neither dirt nor compost.
        assertFalse(plant.canGrowHere(level(2, 2 to 1, ItemLibrary.compost), pos))
        assertFalse(plant.canGrowHere(level(2, 1 to -1, Blocks.STONE), pos))
    }

    @Test
    fun `patch size 0 checks only the block below, as a border block`() {
        assertTrue(BorderedPatch(0).check(level(0, block = ItemLibrary.patchBorder), pos))
        // level(0) leaves dirt in the single block, so the size-0 check fails.
        assertFalse(BorderedPatch(0).check(level(0), pos))
    }

    @Test
    fun `the layout puts the border stacks on the ring and dirt inside`() {
        for (size in 1..2) {
            val width = size * 2 + 1
            val layout = BorderedPatch(size).layout
            // The layout is read at index x + y * width, so with width 3 the centre (1, 1) is
            // index 4.
            for (x in 0 until width) for (y in 0 until width) {
                val inside = x in 1 until width - 1 && y in 1 until width - 1
                val expected = if (inside) Items.DIRT else ItemLibrary.patchBorder.asItem()
                assertEquals(listOf(expected), layout[x + y * width].map { it.item })
            }
        }
    }

    @Test
    fun `the farming guide lists each planted kit with its level and patch`() {
        val guides = Guides.builtinData.of(Skills.FARMING)
        for (kit in ItemLibrary.Crop + ItemLibrary.Herb) {
            // 9 slots matches a 3 by 3 layout.
            assertTrue(guides.any { it.guide.icon.stack.`is`(kit.seed) && it.guide.level == kit.level && it.guide.slots.size == 9 })
        }
    }
}
