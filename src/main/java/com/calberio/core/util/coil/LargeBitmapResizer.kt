/*
 * Coil transformation that hands each bitmap to resizeToBeUnder with a byte limit and target size.
 */
package com.calberio.core.util.coil

import android.graphics.Bitmap
import coil.size.Dimension
import coil.size.Size
import coil.transform.Transformation

class LargeBitmapResizer(private val maxSizeInBytes: Long) : Transformation{
    override val cacheKey: String
        get() = LargeBitmapResizer::class.java.name

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // A width or height that is not Dimension.Pixels, such as Undefined, falls back to the
        // bitmap's own dimension.
        return input.resizeToBeUnder(
            maxSizeInBytes,
            (size.width as? Dimension.Pixels)?.px ?: input.width,
            (size.height as? Dimension.Pixels)?.px ?: input.height
        )
    }

    /**
     * Ignores maxSizeInBytes, like cacheKey and hashCode, so resizers with different limits
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is LargeBitmapResizer
    }

    override fun hashCode(): Int {
        return 86416152
    }

    companion object {
        private const val ID = "BigBitmapTransformation"
    }
}
