/*
 * Collects state-to-color pairs, resolving each color as it is added from a theme attribute or a
 * color resource, and builds a ColorStateList from them in insertion order.
 */
package com.calberio.design

import android.content.Context
import android.content.res.ColorStateList

class ColorStateListBuilder(private val context: Context) {
    private val pairs: MutableList<Pair<Int, Int>> = mutableListOf()

    fun attr(block: () -> Pair<Int, Int>) {
        val (key, value) = block()
        pairs.add(key to context.getThemeColor(value))
    }

    fun color(block: () -> Pair<Int, Int>) {
        val (key, value) = block()
        pairs.add(key to context.getColor(value))
    }

    /**
     * Each pair becomes a one-state spec, and ColorStateList uses the first spec that matches, so
     * pairs added earlier win over later ones.
     */
    fun build(): ColorStateList {
        return ColorStateList(
                pairs
                    .map { (colorState, _) -> intArrayOf(colorState) }
                    .toTypedArray(),
                pairs
                    .map { (_, color) -> color }
                    .toIntArray()
        )
    }
}
