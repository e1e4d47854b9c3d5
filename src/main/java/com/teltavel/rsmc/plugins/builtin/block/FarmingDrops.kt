/*
 * Registers the builtin farming drop tables for crops, herbs, seaweed, fruits and berry bushes.
 * Crops, herbs and seaweed go through makeForCrop, which builds a seed table and a main table
 * whose yield comes from ExtraCompostDrop with per-type curve settings. Fruits and berries go
 * through makeForPick with half their kit experience. The scripts helper attaches farming
 * experience for each harvested item to every harvest drop.
 */
package com.teltavel.rsmc.plugins.builtin.block

import com.teltavel.rsmc.droptable.Drop
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.EMPTY_DROP
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.ItemKit
import com.teltavel.rsmc.library.kit.provider.HarvestProvider
import com.teltavel.rsmc.library.kit.provider.SeedProvider
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import net.minecraft.world.item.Item

class FarmingDrops : BuiltinPlugin {

    private fun <T> makeForPick(
        tables: DropTables,
        type: String,
        kit: T,
        exp: Double,
    ) where T : ItemKit, T : SeedProvider, T : HarvestProvider {
        val pickBuilder = DropTables.Builder()
        // Picking always yields the harvest drop, wrapped with the experience script.
        pickBuilder.weighted(listOf(kit.harvest.drops()).scripts(kit.harvest, exp), 1F)
        tables["$type.${kit.materialName}.pick"] = pickBuilder.table

        val seedBuilder = DropTables.Builder()
        // Weights 14:1 give a seed 1 time in 15.
        seedBuilder.weighted(EMPTY_DROP, 14F)
        seedBuilder.weighted(kit.seed, 1F)
        tables["$type.${kit.materialName}.seed"] = seedBuilder.table
    }

    private fun <T> makeForCrop(
        tables: DropTables,
        type: String,
        kit: T,
        exp: Double,
        lives: Int = 3,
        base: Double = 5.0,
        div: Double = 100.0,
        min: Double = 0.45,
        max: Double = 0.9
    ) where T : ItemKit, T : SeedProvider, T : HarvestProvider {
        val seedTable = "$type.${kit.materialName}.seed"

        val seedBuilder = DropTables.Builder()
        // Weights 4:4:1 give no seed 4/9 of the time, one seed 4/9 and two seeds 1/9.
        seedBuilder.weighted(EMPTY_DROP, 4F)
        seedBuilder.weighted(kit.seed.drops(1), 4F)
        seedBuilder.weighted(kit.seed.drops(2), 1F)
        tables[seedTable] = seedBuilder.table


        val cropBuilder = DropTables.Builder()
        // There is only one entry, of weight 1, so every crop harvest gives the compost-scaled
        // harvest with experience plus a drop built from the seed table's key.
        cropBuilder.weighted(
            listOf(
                listOf(ExtraCompostDrop(kit.harvest, lives, base, div, min, max).drops()).scripts(kit.harvest, exp),
                seedTable.drops()
            ),
            1F
        )

        tables["$type.${kit.materialName}"] = cropBuilder.table
    }

    private fun List<Drop>.scripts(harvest: Item, exp: Double): Drop {
        // Groups the drops into one Drop whose ExpPerItem script rewards exp farming experience
        // for each harvest item.
        return this.drops(
            scripts = listOf(ExpPerItem(harvest, SkillRequirements().reward(Skills.FARMING, exp)))
        )
    }

    override fun setup() {
        DropTables.builtin {
            // Crops use a lower, flatter save chance (base 2, min 0.3, max 0.6).
            ItemLibrary.Crop.forEach { kit ->
                makeForCrop(this, "crop", kit, kit.experience, base = 2.0, min = 0.3, max = 0.6)
            }

            // Herbs keep the default max 0.9 but start at 0.25 with base 3, while seaweed below
            // uses every default.
            ItemLibrary.Herb.forEach { kit ->
                makeForCrop(this, "herb", kit, kit.experience, base = 3.0, min = 0.25)
            }

            makeForCrop(this, "crop", ItemLibrary.seaweed, ItemLibrary.seaweed.experience)

            ItemLibrary.Fruit.forEach { kit ->
                makeForPick(this, "fruit", kit, kit.experience / 2)
            }

            ItemLibrary.Berry.forEach { kit ->
                makeForPick(this, "bush", kit, kit.experience / 2)
            }
        }
    }
}
