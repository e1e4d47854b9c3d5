/*
 * Two messages that ask for a leaderboard, one by skill and one by type.
 */
package com.teltavel.rsmc.packets.leaderboard

import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.Leaderboards

data class RequestSkillLeaderboard(val skill: Skills)

data class RequestTotalLeaderboard(val type: Leaderboards.Type)
