/*
 * Sets the mod up when Forge constructs it. It registers the item library, loads the plugin files
 * and builds guides for the crop and herb kits. Then it binds a key whose click opens the skills
 * screen for the current player.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.RSMCPlugins
import com.teltavel.rsmc.screen.skills.ScreenSkills
import net.minecraft.client.KeyMapping
import net.minecraft.client.Minecraft
import net.minecraftforge.client.ClientRegistry
import net.minecraftforge.client.event.InputEvent
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.eventbus.api.EventPriority
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.loading.FMLPaths
import org.lwjgl.glfw.GLFW

/**
 * The mod's start: plugin files are read from config/rsmc.
 */
@Mod(RSMC.MOD_ID)
class RSMC {
    init {
        ItemLibrary.register()
        RSMCPlugins.load(FMLPaths.CONFIGDIR.get().resolve(MOD_ID))
        // Crop and Herb kits get their guides under separate categories; kits outside these two
        // groups get none here.
        ItemLibrary.Crop.forEach { it.plantData.initGuide("crops") }
        ItemLibrary.Herb.forEach { it.plantData.initGuide("herbs") }

        // Bound to K by default, listed under the rsmc key category.
        val skillsKey = KeyMapping("key.rsmc.skills", GLFW.GLFW_KEY_K, "key.categories.rsmc")
        ClientRegistry.registerKeyBinding(skillsKey)
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, InputEvent.KeyInputEvent::class.java) {
            val player = Minecraft.getInstance().player
            // consumeClick is evaluated first, so a press is used up even when no player exists
            // yet and the screen stays closed.
            if (skillsKey.consumeClick() && player != null) Minecraft.getInstance().setScreen(ScreenSkills(player))
        }
    }

    companion object {
        const val MOD_ID = "rsmc"
    }
}
