/*
 * Fills a totals cell of the skills screen with a two-line caption, a tooltip whose value is
 * computed on demand, and a leaderboard request of its type on shift-left click.
 */
package com.teltavel.rsmc.screen.skills

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.leaderboard.RequestTotalLeaderboard
import com.teltavel.rsmc.util.Align
import com.teltavel.rsmc.util.Leaderboards
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.vertex.PoseStack

import net.minecraft.client.gui.Font
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.player.Player

import org.lwjgl.glfw.GLFW

class TotalModule(
    override val color: Int,
    private val x: Int, private val y: Int,
    private val label: String,
    private val type: Leaderboards.Type,
    private val displayValue: () -> String,
) : SkillGuiModule {

    /**
     * Rows here use a 20-pixel factor, not the grid's 18; for row 8 both give yEdge + 162, so the
     * caption fits that cell but would drift on other rows.
     */
    override fun render(poseStack: PoseStack, mouseX: Int, mouseY: Int, xEdge: Int, yEdge: Int, font: Font) {
        RenderUtils.drawText(
            poseStack,
            x * 36 + xEdge + 24,
            y * 20 + yEdge + 2,
            TranslatableComponent("tooltip.total.total"),
            Colors.red.base,
            align = Align.center,
        )
        RenderUtils.drawText(
            poseStack,
            x * 36 + xEdge + 24,
            y * 20 + yEdge + 10,
            TranslatableComponent("tooltip.total.$label"),
            Colors.red.base,
            align = Align.center,
        )
    }

    /**
     * label picks both the caption and tooltip translation keys; displayValue runs on every call,
     * so the figure is current.
     */
    override fun getTooltip(): List<TranslatableComponent> {
        return listOf(TranslatableComponent("tooltip.total.format.$label", displayValue()))
    }

    /**
     * Only a left click with shift held is handled; everything else returns false.
     */
    override fun click(skills: ScreenSkills, player: Player, mouseButton: Int): Boolean {
        if (mouseButton != GLFW.GLFW_MOUSE_BUTTON_LEFT) return false
        if (!Screen.hasShiftDown()) return false

        RSMCPacketHandler.sendToServer(RequestTotalLeaderboard(type))
        return true
    }

}
