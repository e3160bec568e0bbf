/*
 * Lists the border shapes an icon can use and parses them from text case-insensitively, accepting
 * either a hyphen or an underscore in two-word names.
 */
package com.calberio.core.data.transport

import java.util.Locale

enum class BorderType {
    Circle,
    Rectangle,
    RoundedRectangle,
    Squircle,
    BorderHorizontal,
    None;

    companion object {
        // Unknown values fall back to Circle
        fun fromString(value: String): BorderType {
            // Locale.ROOT keeps lowercasing independent of the device language; for example
            // "Round-Rectangle" becomes "round-rectangle" and maps to RoundedRectangle.
            return when (value.lowercase(Locale.ROOT)) {
                "circle" -> Circle
                "rectangle" -> Rectangle
                "round-rectangle", "round_rectangle" -> RoundedRectangle
                "squircle" -> Squircle
                "border_horizontal", "border-horizontal" -> BorderHorizontal
                "none" -> None
                else -> Circle
            }
        }
    }
}
