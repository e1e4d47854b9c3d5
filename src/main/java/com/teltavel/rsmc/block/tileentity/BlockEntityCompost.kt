/*
 * A block entity that holds the compost data for its position, or null until some is set.
 */
package com.teltavel.rsmc.block.tileentity

import com.teltavel.rsmc.item.capability.CompostData
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.entity.BlockEntity

class BlockEntityCompost(pos: BlockPos) : BlockEntity(pos) {
    var compostData: CompostData? = null
}
