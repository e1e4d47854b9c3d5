/*
 * A marker type with no members to implement.
 */
package com.teltavel.rsmc.world

interface BlockGenerator
