/*
 * Builds, on each call, one map per Modes value describing how that transport mode is drawn. Each
 * map holds the mode name, circle and map drawables, border type name, tint flag and border tint
 * colour.
 */
package com.`is`.android

import com.calberio.core.data.transport.borderTintOverride
import com.calberio.core.data.transport.borderType
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.core.data.transport.getDrawableMap
import com.calberio.core.data.transport.shouldBeColorTinted
import com.calberio.model.core.data.transport.Modes
import okhttp3.internal.toHexString

internal class ISAppOnCreateClosure2x1(private val app: ISApp) : (() -> List<Map<String, Any>>) {
    override fun invoke(): List<Map<String, Any>> =
        Modes
            .values()
            .map {
                // A mode without a border tint override still gets the key, set to an empty string
                // by orEmpty. For example, an override of 0xFF1E88E5 gives the hex string
                // ff1e88e5, which is cut to 1e88e5.
                mapOf(
                    "mode" to it.name,
                    "circleDrawable" to it.getDrawableCircle(app),
                    "mapDrawable" to it.getDrawableMap(app),
                    "borderType" to it.borderType(app).name,
                    "shouldTintBorderAndIcon" to it.shouldBeColorTinted(app.resources),
                    // Keeps only the RGB part of the color
                    "borderColorTintOverride" to (it.borderTintOverride(app)
                        ?.toHexString()
                        ?.takeLast(6)
                        .orEmpty())
                )
            }
}
