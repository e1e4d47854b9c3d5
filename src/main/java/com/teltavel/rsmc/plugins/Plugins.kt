/*
 * Looks up a registered item by its id string, and turns property references into a map from each
 * property's name to its current value.
 */
package com.teltavel.rsmc.plugins

import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraftforge.registries.ForgeRegistries
import kotlin.reflect.KProperty0

fun getItem(id: String): Item? = ForgeRegistries.ITEMS.getValue(ResourceLocation(id))

fun propMap(vararg props: KProperty0<*>): Map<String, Any?> = props.associate { it.name to it.get() }
