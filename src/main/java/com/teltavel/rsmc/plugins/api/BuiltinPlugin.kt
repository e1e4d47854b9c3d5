/*
 * A plugin built into the mod, given one setup call on each load.
 */
package com.teltavel.rsmc.plugins.api

interface BuiltinPlugin {
    fun setup()
}
