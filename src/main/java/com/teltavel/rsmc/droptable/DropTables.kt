/*
 * Defines drops as functions from a roll context to item stacks, and weighted tables that pick
 * exactly one drop per roll. DropTables keeps tables by key and has one shared builtin instance.
 * The Builder collects weighted drops and copies them into a new table on each read.
 */
package com.teltavel.rsmc.droptable

import com.teltavel.rsmc.plugins.api.data.BuiltinData
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.Vec3
import java.util.Random

/**
 * origin is where the drops fall, if anywhere.
 */
class DropTableContext(val attacker: Player, val origin: Vec3?, val random: Random)

fun interface Drop {
    fun roll(context: DropTableContext): List<ItemStack>
}

val EMPTY_DROP = Drop { emptyList() }

interface DropProviderScript {
    fun getDrops(context: DropTableContext): List<ItemStack>

    fun getProperties(): Map<String, Any?>
}

/**
 * Rolls one entry, each chosen with the chance weight / total weight.
 */
class DropTable(private val entries: List<Pair<Drop, Float>>) : Drop {
    override fun roll(context: DropTableContext): List<ItemStack> {
        // Example: with weights 1 and 3 the total is 4, so a float of 0.5 makes pick 2.0. The
        // first entry brings it to 1.0 and the second to -2.0, so the second drop is rolled.
        var pick = context.random.nextFloat() * entries.sumOf { it.second.toDouble() }
        for ((drop, weight) in entries) {
            pick -= weight
            if (pick < 0) return drop.roll(context)
        }
        // Reached only when pick never drops below zero, as with all weights zero or float
        // rounding; an empty table gives no stacks.
        return entries.lastOrNull()?.first?.roll(context) ?: emptyList()
    }
}

class DropTables {
    private val tables = HashMap<String, DropTable>()

    operator fun set(key: String, table: DropTable) {
        tables[key] = table
    }

    operator fun get(key: String) = tables[key]

    /**
     * An unknown key rolls nothing instead of failing.
     */
    fun roll(key: String, context: DropTableContext) = this[key]?.roll(context) ?: emptyList()

    class Builder {
        private val entries = mutableListOf<Pair<Drop, Float>>()

        fun weighted(drop: Drop, weight: Float) {
            entries += drop to weight
        }

        fun weighted(drops: List<Drop>, weight: Float) = weighted(drops.drops(), weight)

        fun weighted(item: Item, weight: Float) = weighted(item.drops(), weight)

        // Each read copies the entries, so weighted calls made later don't change a table already
        // taken.
        val table get() = DropTable(entries.toList())
    }

    companion object : BuiltinData<DropTables> {
        override val builtinData = DropTables()
    }
}
