/*
 * Groups colors into named sets of three shades, light, base and dark, each packed as an Int.
 */
package com.teltavel.rsmc

object Colors {
    class Shades(val light: Int, val base: Int, val dark: Int)

    val red = Shades(0xFF_FF5555.toInt(), 0xFF_FFAA00.toInt(), 0xFF_AA0000.toInt())
    val cyan = Shades(0xFF_55FFFF.toInt(), 0xFF_00AAAA.toInt(), 0xFF_005555.toInt())
    val gray = Shades(0xFF_AAAAAA.toInt(), 0xFF_777777.toInt(), 0xFF_404040.toInt())
}
