/*
 * A global registry from blocks to Construction entries. getConstruction returns null for
 * unregistered blocks.
 */
package com.teltavel.rsmc.skill.construction

import net.minecraft.world.level.block.Block

class Construction(val prefab: Boolean)

val constructions = HashMap<Block, Construction>()

fun getConstruction(block: Block): Construction? = constructions[block]
