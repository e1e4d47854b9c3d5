/*
 * Shows the player's skills as a centred window holding a 3-by-9 grid of cells, each filled by a
 * SkillGuiModule built once with the screen. Each frame draws the background and captions, lets
 * every cell render itself, then highlights the non-empty cell under the cursor and shows its
 * tooltip. Hover and click share one hit test that maps a mouse position to a cell, and clicks go
 * to that cell's module.
 */
package com.teltavel.rsmc.screen.skills

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.Align
import com.teltavel.rsmc.util.Leaderboards
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack

import java.text.DecimalFormat

import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.player.Player

class ScreenSkills(
    private val thePlayer: Player,
) : Screen(TranslatableComponent("gui.skills")) {

    /**
     * Window size in pixels; render and mouseClicked both centre it as (screen size - this) / 2.
     */
    private val xSize = 122
    private val ySize = 195

    /**
     * Cells are row-major, with index = column + row * NUM_COLUMNS, and are built during
     * construction.
     */
    private val skillBoxes = createSkillBoxes()

    override fun render(poseStack: PoseStack, mouseX: Int, mouseY: Int, partialTicks: Float) {
        renderBackground(poseStack)
        val xEdge: Int = (width - xSize) / 2
        val yEdge: Int = (height - ySize) / 2

        renderWindow(poseStack, xEdge, yEdge)
        renderSkills(poseStack, mouseX, mouseY, xEdge, yEdge)
        drawMouseOver(poseStack, mouseX, mouseY, xEdge, yEdge)
    }

    override fun mouseClicked(xMouse: Double, yMouse: Double, button: Int): Boolean {
        val xEdge: Int = (width - xSize) / 2
        val yEdge: Int = (height - ySize) / 2

        // Clicks off every cell fall back to super; any hit, empty cells included, returns the
        // module's own click result.
        val moduleResult = getModuleResult(xMouse.toInt(), yMouse.toInt(), xEdge, yEdge)
            ?: return super.mouseClicked(xMouse, yMouse, button)

        return moduleResult.module.click(this, thePlayer, button)
    }

    private fun renderWindow(poseStack: PoseStack, xEdge: Int, yEdge: Int) {
        RenderSystem.setShaderTexture(0, SKILLS_BACKGROUND)
        blit(poseStack, xEdge, yEdge, 0, 0, xSize, ySize)

        RenderUtils.drawText(poseStack,
            x = (width / 2),
            y = yEdge + 6,
            component = TranslatableComponent("gui.skills"),
            textColor = Colors.gray.dark,
            align = Align.center
        )

        RenderUtils.drawText(poseStack,
            x = (width / 2),
            y = (yEdge + 182),
            component = TranslatableComponent("gui.skills.combat", getRsmc(thePlayer).skills.combatLevel),
            textColor = Colors.gray.dark,
            align = Align.center
        )
        // Sits 14 pixels below the combat line, at yEdge + 196, just past the 195-pixel window.
        RenderUtils.drawText(poseStack,
            x = (width / 2),
            y = (yEdge + 182) + 14,
            component = TranslatableComponent("gui.skills.interaction"),
            textColor = Colors.gray.light,
            align = Align.center
        )
    }

    private fun drawMouseOver(poseStack: PoseStack, mouseX: Int, mouseY: Int, xEdge: Int, yEdge: Int) {
        val moduleResult = getModuleResult(mouseX, mouseY, xEdge, yEdge) ?: return

        // Empty cells still count as hits, so they are skipped here.
        if (moduleResult.module == EmptyModule) return

        val (xMin, xMax, yMin, yMax, module) = moduleResult

        // 0x30FFFFFF is white at low alpha, a faint overlay on the cell's inclusive bounds.
        fill(poseStack, xMin, yMin, xMax, yMax, 0x30FF_FFFF)

        RenderUtils.drawTooltip(
            poseStack,
            module.getTooltip(),
            mouseX,
            mouseY,
            150,
            color = module.color
        )
    }

    private fun renderSkills(poseStack: PoseStack, mouseX: Int, mouseY: Int, xEdge: Int, yEdge: Int) {
        skillBoxes.forEach { box ->
            box.render(poseStack, mouseX, mouseY, xEdge, yEdge, font)
        }
    }

    private data class ModuleResult(
        val xMin: Int,
        val xMax: Int,
        val yMin: Int,
        val yMax: Int,
        val module: SkillGuiModule
    )

    /**
     * Bounds are inclusive, and cells sit on a 36-by-18 pitch (34 or 16 plus a 2-pixel gap) offset
     * by 8 and 18. With xEdge = 100, column 0 spans 108..142 and column 1 spans 144..178, so x =
     * 143 hits nothing and yields null.
     */
    private fun getModuleResult(mouseX: Int, mouseY: Int, xEdge: Int, yEdge: Int): ModuleResult? {
        val outsideWindow = mouseX < xEdge || mouseX > xEdge + xSize ||
                mouseY < yEdge || mouseY > yEdge + ySize
        if (outsideWindow) return null

        val boxXStart = 8
        val boxXSize = 34

        val boxYStart = 18
        val boxYSize = 16

        for (x in 0 until NUM_COLUMNS) {
            for (y in 0 until NUM_ROWS) {
                val xMin = xEdge + ((boxXSize + 2) * x) + boxXStart
                val xMax = xMin + boxXSize
                if (xMin > mouseX || mouseX > xMax) continue

                val yMin = yEdge + ((boxYSize + 2) * y) + boxYStart
                val yMax = yMin + boxYSize
                if (yMin > mouseY || mouseY > yMax) continue

                // Column 1, row 2 gives 1 + 2 * 3 = 7, the same layout createSkillBoxes fills.
                val moduleIndex = x + y * NUM_COLUMNS
                val module = skillBoxes[moduleIndex]
                return ModuleResult(xMin, xMax, yMin, yMax, module)
            }
        }
        return null
    }

    override fun isPauseScreen(): Boolean = false

    private fun createSkillBoxes(): Array<SkillGuiModule> {
        val skillList = getRsmc(thePlayer).skills

        val ret = Array<SkillGuiModule>(NUM_COLUMNS * NUM_ROWS) { EmptyModule }

        Skills.forEach { skill ->
            val playerSkill = skillList.getSkill(skill)

            val (x, y) = skill.coordinates
            // Coordinates must lie inside the 3-by-9 grid, or this index leaves the 27-slot array;
            // a later skill with the same coordinates replaces an earlier one.
            val index = x + y * NUM_COLUMNS
            ret[index] = SkillModule(Colors.red.dark, playerSkill, x, y)
        }

        // Totals go in the first and last column of the bottom row
        val totalY = 8
        // 24 is column 0 of row 8 (0 + 8 * 3) and 26 is column 2, matching each TotalModule's x
        // and y; a skill placed there is overwritten.
        val totalIndex = 24
        // The lambda reads skillList when the tooltip is built, not here.
        ret[totalIndex] = TotalModule(Colors.cyan.base, 0, totalY, "levels", Leaderboards.Type.LEVEL) {
            DECIMAL_FORMAT.format(skillList.totalLevel)
        }
        ret[totalIndex + 2] = TotalModule(Colors.cyan.base, 2, totalY, "exp", Leaderboards.Type.EXPERIENCE) {
            DECIMAL_FORMAT.format(skillList.totalExperience)
        }

        return ret
    }

    companion object {
        private const val NUM_COLUMNS: Int = 3
        private const val NUM_ROWS: Int = 9

        private val SKILLS_BACKGROUND = ResourceLocation("rsmc", "textures/gui/skills.png")
        /**
         * Groups thousands and keeps at most one fraction digit; 1234567 becomes 1,234,567 with
         * the default locale's separator.
         */
        internal val DECIMAL_FORMAT = DecimalFormat("#,###.#")
    }
}
