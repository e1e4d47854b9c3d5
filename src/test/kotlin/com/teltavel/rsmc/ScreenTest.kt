/*
 * Drives the skills screen through the recording renderer and channel. Each test builds a player
 * at farming 11 and magic 18 and presses K to open the screen. It then renders or clicks at box
 * positions and checks the recorded strings and the messages kept in sent. RECORDED, keysDown and
 * sent are shared between tests, so draw clears RECORDED before each render and release clears the
 * keys and messages after each test.
 */
package com.teltavel.rsmc

import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.TrackSkillMessage
import com.teltavel.rsmc.packets.leaderboard.RequestSkillLeaderboard
import com.teltavel.rsmc.packets.leaderboard.RequestTotalLeaderboard
import com.teltavel.rsmc.screen.skills.ScreenSkills
import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.Leaderboards
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screens.Screen
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.lwjgl.glfw.GLFW

class ScreenTest {
    init {
        // Kotlin runs init blocks and property initializers in order, so the mod exists before the
        // player below is built.
        startMod()
    }

    private val minecraft = Minecraft.getInstance()
    /**
     * Farming gets 50 × 10 × 10 = 5,000 experience, the total the tooltip test expects.
     */
    private val player = playerWith(Skills.FARMING to 11, Skills.MAGIC to 18)
    private val sent = RSMCPacketHandler.CHANNEL.sent

    private fun open(): ScreenSkills {
        minecraft.player = player
        // If nothing opens a ScreenSkills on K, the cast below throws.
        minecraft.pressKey(GLFW.GLFW_KEY_K)
        return minecraft.screen as ScreenSkills
    }

    // On a 320x240 screen the window starts at (99, 22); boxes are 34x16, two apart.
    private fun Screen.click(column: Int, row: Int, button: Int) = mouseClicked(110.0 + 36 * column, 45.0 + 18 * row, button)

    private fun Screen.draw(mouseX: Int, mouseY: Int): List<String> {
        // Cleared first so the result holds only this render's text and fill lines.
        RenderSystem.RECORDED.clear()
        render(PoseStack(), mouseX, mouseY, 0f)
        return RenderSystem.RECORDED.toList()
    }

    @AfterEach
    fun release() {
        // A shift left down by one test would otherwise turn the next test's clicks into
        // shift-clicks.
        minecraft.keysDown.clear()
        sent.clear()
    }

    @Test
    fun `the skills key opens the screen, which draws the levels, combat level and totals`() {
        val text = open().draw(0, 0)
        assertTrue(text.containsAll(listOf("Skills", "11", "18", "Combat level: 18", "Total", "Levels", "Exp")))
        assertFalse(text.any { it.startsWith("Farming") })
    }

    @Test
    fun `hovering a box shows its tooltip`() {
        val screen = open()
        val skill = screen.draw(110, 45)
        // Level 12 on playerWith's curve needs 50 × 11 × 11 = 6,050, and 6,050 − 5,000 gives the
        // 1,050 shown.
        assertTrue(skill.containsAll(listOf("Farming: level 11", "Experience to next level: 1,050", "Total experience: 5,000")))
        // Row 8 gives y = 45 + 18 × 8 = 189, where the total tooltip shows.
        assertTrue("Total level: 32" in screen.draw(110, 189))
        // Between two boxes
        assertFalse(screen.draw(142, 45).any { it.startsWith("Farming") })
    }

    @Test
    fun `right-click tracks a skill and left-click opens its guide`() {
        val screen = open()
        // Button 1 is the right button, and true means the click was handled.
        assertTrue(screen.click(0, 0, 1))
        assertTrue(Skills.FARMING in player.getRsmc().skills.tracked)
        assertEquals(listOf(TrackSkillMessage("FARMING")), sent)
        assertTrue(screen.click(0, 0, 0))
        val guide = minecraft.screen as ScreenSkillGuide
        assertTrue(guide.draw(0, 0).any { it.startsWith("Crops, level 1: rsmc:potato_seed") })
        guide.onClose()
        // The guide must hand back this same instance, whereas Screen.onClose alone would leave no
        // screen.
        assertSame(screen, minecraft.screen)
    }

    @Test
    fun `shift-left-click asks for a skill's or a total's leaderboard, other clicks nothing`() {
        val screen = open()
        // Without shift, a left click on the total box is refused, and so is a middle click on
        // farming.
        assertFalse(screen.click(0, 8, 0))
        assertFalse(screen.click(0, 0, 2))
        assertFalse(screen.click(2, 1, 0))
        minecraft.keysDown += GLFW.GLFW_KEY_LEFT_SHIFT
        assertTrue(screen.click(0, 0, 0))
        assertTrue(screen.click(2, 8, 0))
        assertFalse(screen.click(2, 8, 1))
        // Because the whole list is compared, the shift-right-click is shown to have sent nothing.
        assertEquals(listOf(RequestSkillLeaderboard(Skills.FARMING), RequestTotalLeaderboard(Leaderboards.Type.EXPERIENCE)), sent)
        assertSame(screen, minecraft.screen)
    }
}
