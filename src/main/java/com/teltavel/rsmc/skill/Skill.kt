/*
 * Keeps experience for each skill and works out levels from it. SkillList owns one Skill for each
 * Skills constant. SkillRequirements checks levels against a SkillList and adds reward experience
 * to it. Levels are computed from totalExperience on each read, so added experience takes effect
 * at once.
 */
package com.teltavel.rsmc.skill

import kotlin.math.floor
import kotlin.math.sqrt

/**
 * Level L needs 50 * (L - 1)^2 experience, so level 2 needs 50 and level 11 needs 5,000.
 */
class Skill(val skillBase: Skills) {
    var totalExperience = 0.0

    /**
     * Example: 60 experience gives sqrt(1.2) ≈ 1.09, floored to 1, so level 2. 0 experience gives
     * level 1.
     */
    val currentLevel get() = floor(sqrt(totalExperience / 50)).toInt() + 1

    // No boosts exist, so the effective level is the current level.
    val effectiveLevel get() = currentLevel

    /**
     * This is the distance to the next threshold, 50 * L^2. At 60 experience (level 2) it is 200 -
     * 60 = 140.
     */
    val expTilNextLevel get() = 50.0 * currentLevel * currentLevel - totalExperience
}

class SkillList {
    /**
     * The map is built from every Skills constant, so getValue in getSkill finds any constant.
     */
    private val skills = Skills.associateWith { Skill(it) }
    val tracked = mutableSetOf<Skills>()

    fun getSkill(skill: Skills) = skills.getValue(skill)

    operator fun get(skill: Skills) = getSkill(skill)

    fun toggleTracked(skill: Skills) {
        // remove returns false only when the skill was not tracked, and only then is it added, so
        // each call flips membership.
        if (!tracked.remove(skill)) tracked += skill
    }

    fun addExperience(skill: Skills, exp: Double) {
        getSkill(skill).totalExperience += exp
    }

    val totalLevel get() = skills.values.sumOf { it.currentLevel }

    val totalExperience get() = skills.values.sumOf { it.totalExperience }

    // Magic is the only combat skill.
    val combatLevel get() = getSkill(Skills.MAGIC).currentLevel
}

data class SkillData(val skill: Skills, val level: Int, val exp: Double)

class SkillRequirements : Iterable<SkillRequirements.Requirement> {
    data class Requirement(val skillBase: Skills, val level: Int)

    private val requirements = mutableListOf<Requirement>()
    private val rewards = mutableMapOf<Skills, Double>()

    fun require(skill: Skills, level: Int) = apply { requirements += Requirement(skill, level) }

    /**
     * Records both the level requirement and that skill's experience reward.
     */
    fun require(data: SkillData) = require(data.skill, data.level).reward(data.skill, data.exp)

    /**
     * Rewards for one skill add up: reward(X, 5) followed by reward(X, 3) stores 8.
     */
    fun reward(skill: Skills, exp: Double) = apply { rewards[skill] = (rewards[skill] ?: 0.0) + exp }

    override fun iterator() = requirements.iterator()

    /**
     * Compares effective levels. With no requirements, all() returns true.
     */
    fun check(skills: SkillList) = all { skills[it.skillBase].effectiveLevel >= it.level }

    fun grant(skills: SkillList, times: Int = 1) {
        // Each reward is multiplied by times, so a stored reward of 8 with times 3 adds 24.
        rewards.forEach { (skill, exp) -> skills.addExperience(skill, exp * times) }
    }
}
