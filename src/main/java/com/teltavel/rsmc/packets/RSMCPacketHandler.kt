/*
 * Holds one channel named rsmc:main and sends any message object to the server through it. Also
 * defines a message that names a skill to track.
 */
package com.teltavel.rsmc.packets

import net.minecraft.resources.ResourceLocation
import net.minecraftforge.network.simple.SimpleChannel

object RSMCPacketHandler {
    val CHANNEL = SimpleChannel(ResourceLocation("rsmc", "main"))

    fun sendToServer(message: Any) = CHANNEL.sendToServer(message)
}

data class TrackSkillMessage(val skill: String)
