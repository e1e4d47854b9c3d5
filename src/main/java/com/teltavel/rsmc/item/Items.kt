package com.teltavel.rsmc.item

import com.teltavel.rsmc.plugins.getItem
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ItemLike

fun getStack(item: ItemLike) = ItemStack(item)

@JvmName("stackOf")
fun ItemLike.getStack() = getStack(this)

fun Item.stack(count: Int) = ItemStack(this, count)

/**
 * Splits count items into full stacks and one partial stack.
 */
fun Item.getStacks(count: Int) = (0 until count step maxStackSize).map { stack(minOf(maxStackSize, count - it)) }

/**
 * How many resources an armour piece, weapon or tool is made of; the kits fill it.
 */
val requiredResources = HashMap<Item, Int>()

fun getRequiredResources(item: Item) = requiredResources[item]

fun toItemStackDef(stack: ItemStack) = ItemStackDef(stack.item.registryName.toString(), stack.count)

@JvmName("itemStackDefOf")
fun ItemStack.toItemStackDef() = toItemStackDef(this)

class ItemPotion(val doses: Int) : Item()

/**
 * A decoration is kept in the stack's tag as the registry name of the item that makes it.
 */
enum class DecorationLayer {
    TRIM;

    val key = "decoration.${name.lowercase()}"
}

fun ItemStack.hasDecoration(layer: DecorationLayer) = tag?.contains(layer.key) == true

/**
 * Strips the layer from the stack and gives the item that made it, or null.
 */
fun ItemStack.removeDecoration(layer: DecorationLayer): ItemStack? {
    val id = tag?.getString(layer.key) ?: return null
    tag?.remove(layer.key)
    return getItem(id)?.getStack()
}
