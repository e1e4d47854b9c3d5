/*
 * Keeps each player's skill list in a weak map. An entry is created on first lookup and dropped
 * once its player object is collected.
 */
package com.teltavel.rsmc.data

import com.teltavel.rsmc.skill.SkillList
import net.minecraft.world.entity.player.Player
import java.util.WeakHashMap

class PlayerData {
    val skills = SkillList()
}

private val playerData = WeakHashMap<Player, PlayerData>()

fun getRsmc(player: Player): PlayerData = playerData.getOrPut(player) { PlayerData() }

@JvmName("rsmcOf")
fun Player.getRsmc() = getRsmc(this)
