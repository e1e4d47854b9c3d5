/*
 * Gives every kit the material name its pieces are named after.
 */
package com.teltavel.rsmc.library.kit

interface ItemKit {
    val materialName: String
}
