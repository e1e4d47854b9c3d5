package com.teltavel.rsmc.plugins.api.script

/**
 * Filled from a plugin file's entry; gives no script when the entry can't make one.
 */
interface BuiltinProvider<T> {
    fun getScript(): T?
}
