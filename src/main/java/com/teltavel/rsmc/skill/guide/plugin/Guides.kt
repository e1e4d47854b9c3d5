/*
 * Holds guides from plugins, each tagged with a skill and a category, in one shared builtinData
 * instance. of returns a new list of one skill's guides in the order they were added.
 */
package com.teltavel.rsmc.skill.guide.plugin

import com.teltavel.rsmc.plugins.api.data.BuiltinData
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.Guide

data class PluginGuide(val skill: Skills, val category: String, val guide: Guide)

class Guides {
    private val items = mutableListOf<PluginGuide>()

    fun addItem(guide: PluginGuide) {
        items += guide
    }

    fun clear() = items.clear()

    fun of(skill: Skills) = items.filter { it.skill == skill }

    companion object : BuiltinData<Guides> {
        override val builtinData = Guides()
    }
}
