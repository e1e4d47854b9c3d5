/*
 * Names compost attributes through a fixed set of instances and maps each to an integer, with null
 * when absent.
 */
package com.teltavel.rsmc.item.capability

class CompostAttribute private constructor(val name: String) {
    companion object {
        val extraLives = CompostAttribute("extraLives")
    }
}

class CompostData(private val values: Map<CompostAttribute, Int>) {
    fun getValue(attribute: CompostAttribute) = values[attribute]
}
