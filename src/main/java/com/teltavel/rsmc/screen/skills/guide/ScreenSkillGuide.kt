/*
 * Writes out all guides for one skill as lines of plain text, reading the shared Guides data again
 * on every frame. Each guide gives a heading, its description lines, then one line per row of
 * slots. Closing the screen reopens the screen it was opened from.
 */
package com.teltavel.rsmc.screen.skills.guide

import com.mojang.blaze3d.vertex.PoseStack
import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.guide.plugin.Guides
import com.teltavel.rsmc.util.RenderUtils
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent
import net.minecraft.network.chat.TranslatableComponent

/**
 * Lists the skill's guides: each one's category, level and icon, then its slots row by row, a
 * slot showing the items it accepts.
 */
class ScreenSkillGuide(private val parent: Screen, private val skill: Skill, title: Component) : Screen(title) {

    override fun render(poseStack: PoseStack, mouseX: Int, mouseY: Int, partialTicks: Float) {
        renderBackground(poseStack)
        // The local line function draws at the current y and then moves it down 10 pixels, so
        // lines stack in the order they are written.
        var y = 6
        fun line(component: Component, color: Int) {
            RenderUtils.drawText(poseStack, 8, y, component, color)
            y += 10
        }
        line(title, Colors.gray.dark)
        for ((_, category, guide) in Guides.builtinData.of(skill.skillBase)) {
            line(TranslatableComponent("guide.entry", TranslatableComponent(category), guide.level, guide.icon.stack.item), Colors.red.base)
            guide.description.forEach { line(it, Colors.gray.base) }
            // Slots are grouped into rows of size.columns, so 9 slots with 3 columns print 3
            // lines. chunked throws if columns is zero or negative.
            guide.slots.chunked(guide.size.columns).forEach { row ->
                line(TextComponent(row.joinToString(" | ") { slot -> slot.joinToString("/") { it.item.toString() } }), Colors.gray.light)
            }
        }
    }

    override fun onClose() {
        // Goes back to the parent screen instead of leaving the screen stack.
        Minecraft.getInstance().setScreen(parent)
    }
}
