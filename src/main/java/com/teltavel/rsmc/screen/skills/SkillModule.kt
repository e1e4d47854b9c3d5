/*
 * Fills one skill cell of the skills screen by drawing the skill's icon with two small
 * right-aligned numbers, effective level above current level. It also supplies a hover tooltip and
 * turns clicks into tracking, leaderboard or guide actions. The cell position comes from the grid
 * column and row given at construction, on the same 36-by-18 pitch the screen uses for hit
 * testing.
 */
package com.teltavel.rsmc.screen.skills

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.TrackSkillMessage
import com.teltavel.rsmc.packets.leaderboard.RequestSkillLeaderboard
import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.util.DrawType
import com.teltavel.rsmc.util.RenderUtils
import com.teltavel.rsmc.util.Scaling
import com.mojang.blaze3d.vertex.PoseStack

import java.text.DecimalFormat

import kotlin.math.roundToInt

import net.minecraft.ChatFormatting
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.Font
import net.minecraft.client.gui.Gui
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.player.Player

import org.lwjgl.glfw.GLFW

/**
 * Draws the Skill image, and its current and effective level.
 */
class SkillModule(override val color: Int, private val skill: Skill, private val x: Int, private val y: Int) : SkillGuiModule {

    override fun render(poseStack: PoseStack, mouseX: Int, mouseY: Int, xEdge: Int, yEdge: Int, font: Font) {
        skill.skillBase.render(poseStack, xEdge + 8 + (x * 36), yEdge + 18 + (y * 18))
        // Now we want to draw the current level and the effective level

        val effectiveLevelString = skill.effectiveLevel.toString()
        val currentLevelString = skill.currentLevel.toString()

        // Text is drawn at 0.75 scale, so the font width is scaled to match; a 12-pixel string
        // counts as 9 pixels.
        val effectiveWidth = (font.width(effectiveLevelString) * LEVEL_SCALE).roundToInt()
        val currentWidth = (font.width(currentLevelString) * LEVEL_SCALE).roundToInt()

        // Both numbers end 33 pixels right of the cell's left edge, and subtracting the scaled
        // width right-aligns them, so a 9-pixel number starts at 24.
        drawTextWithShadow(
            poseStack,
            xEdge + 8 + (x * 36) + 16 + 16 + 1 - effectiveWidth,
            yEdge + 18 + (y * 18) + 1,
            effectiveLevelString
        )
        drawTextWithShadow(
            poseStack,
            xEdge + 8 + (x * 36) + 16 + 16 + 1 - currentWidth,
            yEdge + 18 + (y * 18) + 10,
            currentLevelString
        )
        // A 1-pixel rule between the two numbers, as wide as the current level and ending at the
        // same right edge; 0xFF666666 is opaque gray, a Long literal narrowed to its ARGB Int
        // bits.
        val rectXEdge = xEdge + 8 + (x * 36) + 33
        val rectYEdge = yEdge + 18 + (y * 18) + 8
        Gui.fill(poseStack,
            rectXEdge - currentWidth, rectYEdge,
            rectXEdge, rectYEdge + 1, 0xFF66_6666.toInt())
    }

    private fun drawTextWithShadow(poseStack: PoseStack, x: Int, y: Int, string: String) {
        RenderUtils.drawText(poseStack, x, y, TextComponent(string), Colors.red.base, scaling = scaling, drawType = DrawType.shadow)
    }

    /**
     * Three lines: the name with its current level, the experience left to the next level, and the
     * total experience in aqua.
     */
    override fun getTooltip(): ArrayList<Component> {
        val list = ArrayList<Component>()

        list += TranslatableComponent("tooltip.skill.current_level", skill.skillBase.displayName, skill.currentLevel)
        list += TranslatableComponent("tooltip.skill.xp_to_level", DECIMAL_FORMAT.format(skill.expTilNextLevel))
        list += TranslatableComponent("tooltip.skill.total_xp", DECIMAL_FORMAT.format(skill.totalExperience))
            .withStyle(ChatFormatting.AQUA)

        return list
    }

    /**
     * Right click toggles tracking locally and tells the server by skill name; shift-left requests
     * this skill's leaderboard; plain left opens the guide screen, passing it the skills screen.
     * Any other button returns false, which ScreenSkills passes on as the click result.
     */
    override fun click(skills: ScreenSkills, player: Player, mouseButton: Int): Boolean {
        when (mouseButton) {
            GLFW.GLFW_MOUSE_BUTTON_RIGHT -> {
                getRsmc(player).skills.toggleTracked(skill.skillBase)
                RSMCPacketHandler.sendToServer(TrackSkillMessage(skill.skillBase.name))
                return true
            }
            GLFW.GLFW_MOUSE_BUTTON_LEFT -> {
                return if (Screen.hasShiftDown()) {
                    RSMCPacketHandler.sendToServer(RequestSkillLeaderboard(skill.skillBase))
                    true
                } else {
                    Minecraft.getInstance().setScreen(ScreenSkillGuide(skills, skill, TranslatableComponent("gui.skill_guide", skill.skillBase.displayName)))
                    true
                }
            }
        }
        return false
    }

    companion object {
        private val DECIMAL_FORMAT = DecimalFormat("#,###.#")

        private const val LEVEL_SCALE = 0.75f
        /**
         * Shared by every instance and built from the same factor used to measure the text.
         */
        private val scaling = Scaling.basic(LEVEL_SCALE)
    }
}
