package com.teltavel.rsmc.skill

import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.GuiComponent
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation

/**
 * coordinates are the skill's column (0-2) and row (0-7) on the skills screen.
 */
enum class Skills(val coordinates: Pair<Int, Int>) {
    FARMING(0 to 0),
    CRAFTING(1 to 0),
    HERBLORE(2 to 0),
    FLETCHING(0 to 1),
    MAGIC(1 to 1);

    val displayName get() = TranslatableComponent("skill.${name.lowercase()}")

    // The icons sit side by side in one texture, in declaration order.
    fun render(poseStack: PoseStack, x: Int, y: Int) {
        RenderSystem.setShaderTexture(0, ICONS)
        GuiComponent.blit(poseStack, x, y, ordinal * 16, 0, 16, 16)
    }

    companion object : Iterable<Skills> {
        private val ICONS = ResourceLocation("rsmc", "textures/gui/skill_icons.png")

        override fun iterator() = values().iterator()
    }
}
