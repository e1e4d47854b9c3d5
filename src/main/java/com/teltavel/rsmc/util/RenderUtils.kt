/*
 * Helpers for drawing text and tooltips on screens, plus the small enums and value types they
 * take. drawTooltip fills a box and then draws each line through drawText, which measures the text
 * with the client font to apply alignment and scaling.
 */
package com.teltavel.rsmc.util

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiComponent
import net.minecraft.network.chat.Component

enum class Align { left, center, right }

enum class DrawType { normal, shadow }

class Scaling(val x: Float, val y: Float) {
    companion object {
        fun basic(scale: Float) = Scaling(scale, scale)
    }
}

object Leaderboards {
    enum class Type { LEVEL, EXPERIENCE }
}

object RenderUtils {
    /**
     * x and y are screen positions; align places the text's left edge, centre or right edge at x.
     */
    fun drawText(
        poseStack: PoseStack,
        x: Int,
        y: Int,
        component: Component,
        textColor: Int,
        align: Align = Align.left,
        scaling: Scaling = Scaling.basic(1f),
        drawType: DrawType = DrawType.normal
    ) {
        val font = Minecraft.getInstance().font
        // width is in screen pixels after scaling, so the alignment offsets match the drawn size.
        val width = font.width(component) * scaling.x
        val left = when (align) {
            Align.left -> x.toFloat()
            Align.center -> x - width / 2
            Align.right -> x - width
        }
        // The scale applies only between push and pop, so later drawing with this pose stack is
        // unaffected.
        poseStack.pushPose()
        poseStack.scale(scaling.x, scaling.y, 1f)
        when (drawType) {
            // Positions are divided by the scale because the pose is scaled. With scale 2, x 100
            // and centered text 30 wide (60 once scaled), the text starts at 70 on screen and is
            // drawn at 35.
            DrawType.normal -> font.draw(poseStack, component, left / scaling.x, y / scaling.y, textColor)
            DrawType.shadow -> font.drawShadow(poseStack, component, left / scaling.x, y / scaling.y, textColor)
        }
        poseStack.popPose()
    }

    /**
     * Draws the lines in a box beside the mouse, the first line in color.
     */
    fun drawTooltip(poseStack: PoseStack, lines: List<Component>, mouseX: Int, mouseY: Int, maxWidth: Int, color: Int) {
        val font = Minecraft.getInstance().font
        // The box width is the widest line, capped at maxWidth. With no lines it is 0.
        val width = minOf(maxWidth, lines.maxOfOrNull { font.width(it) } ?: 0)
        // The box runs from 8 to 16 + width pixels right of the mouse and grows 10 pixels down per
        // line.
        GuiComponent.fill(poseStack, mouseX + 8, mouseY - 4, mouseX + 16 + width, mouseY + 6 + lines.size * 10, 0xF0100010.toInt())
        lines.forEachIndexed { i, line ->
            drawText(poseStack, mouseX + 12, mouseY + i * 10, line, if (i == 0) color else 0xFFFFFFFF.toInt())
        }
    }
}
