/*
 * Describes a square farming plot: a ring of construction-prefab blocks one level below the
 * planting position, enclosing a square of dirt or compost. check tests the world against that
 * shape. layout builds a flat width-by-height grid of accepted item stacks for display. Both get
 * the border candidates from the block registry.
 */
package com.teltavel.rsmc.skill.farming.conditions.patches

import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.skill.construction.getConstruction

import net.minecraft.core.BlockPos
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.LevelAccessor
import net.minecraft.world.level.block.Blocks
import net.minecraftforge.registries.ForgeRegistries

/**
 * patchSize is the distance from the centre to the ring, so patchSize 2 gives a 5x5 footprint
 * around a 3x3 soil square.
 */
class BorderedPatch(private val patchSize: Int) : FarmingPatch {
    override val width: Int = (patchSize * 2) + 1
    override val height: Int = width

    /**
     * Rebuilt on every access, so the registry filtering in getBorderBlocks runs again each time.
     */
    override val layout
        get() = makeLayout()

    override fun check(world: LevelAccessor, pos: BlockPos): Boolean {
        val blocks = getBorderBlocks()

        // The outer ring one block below must be made of border blocks
        for (i in -patchSize..patchSize) {
            // Each pass of i tests one cell on each of the four sides, so corner blocks are looked
            // up twice.
            if (!blocks.contains(world.getBlockState(pos.offset(-patchSize, -1, i)).block)) return false
            if (!blocks.contains(world.getBlockState(pos.offset(patchSize, -1, i)).block)) return false
            if (!blocks.contains(world.getBlockState(pos.offset(i, -1, -patchSize)).block)) return false
            if (!blocks.contains(world.getBlockState(pos.offset(i, -1, patchSize)).block)) return false
        }

        // With patchSize 0 this is -1 and the inner loop is empty, so only the centre block is
        // tested, as a border block.
        val innerSize = patchSize - 1

        // Everything inside the ring must be dirt or compost
        for (i in -innerSize..innerSize) {
            for (k in -innerSize..innerSize) {
                val state = world.getBlockState(pos.offset(i, -1, k))
                if (!isDirtOrCompost(state)) return false
            }
        }

        return true
    }

    /**
     * Row-major indexing with x as column and y as row; the three-argument form does not clash
     * with Array.set(index, value).
     */
    private fun <T> Array<T>.set(x: Int, y: Int, t: T) {
        this[x + y * width] = t
    }

    private fun makeLayout(): Array<Array<ItemStack>> {
        val dirt = arrayOf(Blocks.DIRT.getStack())
        val border = getBorderBlocks()
            .map { it.getStack() }
            .toTypedArray()

        // Each cell is an array of alternative stacks; for patchSize of at least 1 the ring and
        // inner square together overwrite every EMPTY default.
        val ret = Array(width * height) { arrayOf(ItemStack.EMPTY) }

        for (i in -patchSize..patchSize) {
            // Offsets are shifted by patchSize so -patchSize maps to index 0; all edge cells share
            // the same border array instance.
            ret.set(0, i + patchSize, border)
            ret.set(patchSize * 2, i + patchSize, border)
            ret.set(i + patchSize, 0, border)
            ret.set(i + patchSize, patchSize * 2, border)
        }

        val innerSize = patchSize - 1

        for (i in -innerSize..innerSize) {
            for (k in -innerSize..innerSize) {
                ret.set(i + patchSize, k + patchSize, dirt)
            }
        }

        return ret
    }

    companion object {
        // Border blocks are all registered blocks that are construction prefabs
        private fun getBorderBlocks() =
            ForgeRegistries.BLOCKS.values.filter { getConstruction(it)?.prefab == true }
    }
}
