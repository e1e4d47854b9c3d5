/*
 * Helpers shared by the tests: the mod built once, a Random that replays set values, players given
 * chosen skill levels, and readers for experience and inventory counts.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.skill.Skills
import net.minecraft.world.SimpleContainer
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import java.util.Random

/**
 * Being lazy, RSMC is constructed once per JVM however many test classes call startMod.
 */
private val mod by lazy { RSMC() }

fun startMod() {
    mod
}

/**
 * Gives nextDouble and nextFloat the values in turn.
 */
class FixedRandom(vararg values: Double) : Random() {
    private val values = ArrayDeque(values.toList())

    /**
     * Each call takes the next value in turn, and running out throws NoSuchElementException.
     */
    override fun nextDouble() = values.removeFirst()

    override fun nextFloat() = values.removeFirst().toFloat()
}

/**
 * Each skill gets 50 × (level − 1)² experience, so level 1 adds 0 and level 11 adds 5,000.
 */
fun playerWith(vararg levels: Pair<Skills, Int>) = Player(Level()).also { player ->
    levels.forEach { (skill, level) -> player.getRsmc().skills.addExperience(skill, 50.0 * (level - 1) * (level - 1)) }
}

fun Player.experience(skill: Skills) = getRsmc().skills[skill].totalExperience

fun Player.count(item: Item) = (0 until inventory.containerSize).map { inventory.m_8020_(it) }.filter { it.`is`(item) }.sumOf { it.count }

fun grid(vararg slots: Pair<Int, ItemStack>) = SimpleContainer(10).apply { slots.forEach { (slot, stack) -> setItem(slot, stack) } }
