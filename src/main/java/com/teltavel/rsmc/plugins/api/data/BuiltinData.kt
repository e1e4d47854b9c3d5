/*
 * Exposes one shared instance, and a helper that runs code with that instance as receiver.
 */
package com.teltavel.rsmc.plugins.api.data

interface BuiltinData<T> {
    val builtinData: T
}

fun <T> BuiltinData<T>.builtin(action: T.() -> Unit) = builtinData.action()
