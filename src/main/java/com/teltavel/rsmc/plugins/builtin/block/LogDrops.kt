/*
 * Registers a builtin drop table for each modded and vanilla wood log, each giving three logs plus
 * a roll on a shared bird-nest table.
 */
package com.teltavel.rsmc.plugins.builtin.block

import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.EMPTY_DROP
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import net.minecraft.world.level.block.Block

class LogDrops : BuiltinPlugin {

    private fun makeFor(tables: DropTables, log: Block, name: String) {
        val builder = DropTables.Builder()
        // There is only one entry, of weight 1, so every roll yields the three logs and a roll on
        // the LOG_NEST table.
        builder.weighted(
            listOf(
                log.drops(3),
                LOG_NEST.drops()
            ),
            1F
        )
        tables["log.$name"] = builder.table
    }

    override fun setup() {
        DropTables.builtin {
            val nestBuilder = DropTables.Builder()
            // Weights 19:1 give a bird nest 1 time in 20.
            nestBuilder.weighted(
                EMPTY_DROP,
                19F
            )
            nestBuilder.weighted(
                ItemLibrary.birdNest.get(),
                1F
            )
            this[LOG_NEST] = nestBuilder.table
            ItemLibrary.Wood.forEach {
                makeFor(this, it.log, it.materialName)
            }

            ItemLibrary.VanillaWood.forEach {
                // The vanilla prefix gives keys of the form log.vanilla.<name>, keeping them
                // distinct from modded woods with the same material name.
                makeFor(this, it.log, "vanilla.${it.materialName}")
            }
        }
    }

    companion object {
        const val LOG_NEST = "log.nest"
    }
}
