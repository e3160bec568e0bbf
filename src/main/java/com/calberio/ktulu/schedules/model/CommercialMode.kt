/*
 * Commercial mode with an id, name and color, plus an icon name derived from the id.
 */
package com.calberio.ktulu.schedules.model

import java.util.Locale

data class CommercialMode(
        val id: String,
        val name: String,
        val color: String
) {

    /**
     * The root locale keeps lowercasing the same on every device locale, so "A:B" always becomes
     * "a_b".
     */
    fun iconName(): String = id.lowercase(Locale.ROOT).replace(":", "_")
}
