/*
 * Marks a kit that offers a single seed item for others to read.
 */
package com.teltavel.rsmc.library.kit.provider

import net.minecraft.world.item.Item

interface SeedProvider {
    val seed: Item
}
