/*
 * Describes one box of the skills screen to the rest of the code: its color, how it draws itself
 * at the given edges, its tooltip lines, and a Boolean result for a click that gets the skills
 * screen and the player.
 */
package com.teltavel.rsmc.screen.skills

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.Font
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Player

/**
 * One box of the skills screen.
 */
interface SkillGuiModule {
    val color: Int

    fun render(poseStack: PoseStack, mouseX: Int, mouseY: Int, xEdge: Int, yEdge: Int, font: Font)

    fun getTooltip(): List<Component>

    fun click(skills: ScreenSkills, player: Player, mouseButton: Int): Boolean
}

/**
 * A box that draws nothing, has no tooltip lines, uses color 0 and returns false for every click.
 */
object EmptyModule : SkillGuiModule {
    override val color = 0

    override fun render(poseStack: PoseStack, mouseX: Int, mouseY: Int, xEdge: Int, yEdge: Int, font: Font) {}

    override fun getTooltip() = emptyList<Component>()

    override fun click(skills: ScreenSkills, player: Player, mouseButton: Int) = false
}
