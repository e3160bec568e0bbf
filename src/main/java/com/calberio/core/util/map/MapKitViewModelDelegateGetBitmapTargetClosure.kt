/*
 * Coil image target that rasterises a loaded drawable, scales it to an iconSize square and passes
 * the result to the caller's applyIconTo callback.
 */
package com.calberio.core.util.map

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import coil.target.Target

import com.`is`.android.sharedextensions.createScaledBitmap
import com.`is`.android.sharedextensions.toBitmap

class MapKitViewModelDelegateGetBitmapTargetClosure(
    private val iconSize: Int,
    private val applyIconTo: ((Bitmap) -> Unit)
) : Target {
    override fun onError(error: Drawable?) {
        super.onError(error)
    }

    override fun onStart(placeholder: Drawable?) {
        super.onStart(placeholder)
    }

    override fun onSuccess(result: Drawable) {
        super.onSuccess(result)
        val bitmap = result.toBitmap()
        val scaledBitmap = bitmap.createScaledBitmap(iconSize, iconSize)
        // The callback runs only from onSuccess, so a failed load never invokes it.
        applyIconTo(scaledBitmap)
    }
}
