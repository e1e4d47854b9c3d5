/*
 * Names an item by id with an optional count; a null count becomes 1 when the def is made into a
 * stack.
 */
package com.teltavel.rsmc.plugins.json.common

data class ItemStackDef(val item: String, val count: Int? = null)
