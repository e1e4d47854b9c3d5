/*
 * Works out how many of one item a harvest yields. getDrops adds any compost extra lives to the
 * base lives. getChanceToSave turns the attacker's farming level into a chance of keeping a life.
 * calculateHarvests then spends lives at random until none remain. Provider builds an instance
 * from nullable settings and fills any gaps with defaults.
 */
package com.teltavel.rsmc.plugins.builtin.block

import com.teltavel.rsmc.block.tileentity.BlockEntityCompost
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.droptable.DropProviderScript
import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.item.getStacks
import com.teltavel.rsmc.item.capability.CompostAttribute
import com.teltavel.rsmc.plugins.getItem
import com.teltavel.rsmc.plugins.propMap
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.skill.Skills
import net.minecraft.core.BlockPos
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import java.util.Random
import kotlin.math.pow

class ExtraCompostDrop(
    val item: Item,
    private val baseHarvestLives: Int,
    private val base: Double,
    private val div: Double,
    private val min: Double,
    private val max: Double
) : DropProviderScript {

    override fun getDrops(context: DropTableContext): List<ItemStack> {
        val entity = context.attacker
        // Compost extraLives are added only when the context has an origin and the block entity
        // looked up from it is a BlockEntityCompost; otherwise 0 is added.
        val extraLives = context.origin?.let { position ->
            val blockEntity = entity.f_19853_.m_7702_(BlockPos(position).m_7495_())
            (blockEntity as? BlockEntityCompost)?.compostData?.getValue(CompostAttribute.extraLives)
        } ?: 0
        val lives = baseHarvestLives + extraLives
        val random = context.random
        val chanceToSave = getChanceToSave(entity.getRsmc().skills[Skills.FARMING].effectiveLevel)
        val harvests = calculateHarvests(lives, chanceToSave, random)
        return item.getStacks(harvests)
    }

    // Rises from min towards max as the farming level grows.
    private fun getChanceToSave(level: Int): Double {
        val modifier = (max - min)
        // At level 1 the power term is 1, so the result is exactly min, and it nears max as the
        // level grows. With base 2, div 100, min 0.3 and max 0.6 at level 101: 1 - 2^-1 = 0.5,
        // times 0.3, plus 0.3, gives 0.45.
        return (1 - base.pow(-(level - 1) / div)) * modifier + min
    }

    override fun getProperties() = propMap(this::item, this::baseHarvestLives, this::base, this::div, this::min, this::max)

    class Provider(
        val item: String?,
        val lives: Int?,
        val base: Double?,
        val div: Double?,
        val min: Double?,
        val max: Double?,
    ) : BuiltinProvider<ExtraCompostDrop> {

        override fun getScript(): ExtraCompostDrop? {
            // Returns null when item is unset or getItem finds nothing; other missing values fall
            // back to 3 lives, base 5.0, div 100.0, min 0.45 and max 0.9.
            return ExtraCompostDrop(
                getItem(item ?: return null) ?: return null,
                lives ?: 3,
                base ?: 5.0,
                div ?: 100.0,
                min ?: 0.45,
                max ?: 0.9
            )
        }

    }

    companion object {

        // Every harvest uses up a life unless it is saved by chanceToSave.
        private fun calculateHarvests(lives: Int, chanceToSave: Double, random: Random): Int {
            var rem = lives
            var harvests = 0
            // The average count is lives / (1 - chanceToSave), so 3 lives at 0.5 average 6
            // harvests; zero or negative lives give 0.
            while (rem > 0) {
                harvests++
                if (random.nextDouble() >= chanceToSave) {
                    rem--
                }
            }
            return harvests
        }
    }

}
