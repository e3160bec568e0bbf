/*
 * Coil image target that caches a loaded custom map icon under its URL. onSuccess scales the image
 * to an iconSize square and wraps it in a BitmapDescriptor. It then stores the descriptor in the
 * delegate's companion-level mapIconsBitmaps, removes the URL from customIconsStack and notifies
 * the optional callback.
 */
package com.calberio.core.util.map

import android.graphics.drawable.Drawable

import coil.target.Target

import com.calberio.maps.model.BitmapDescriptor
import com.calberio.maps.model.BitmapDescriptorFactory
import com.`is`.android.sharedextensions.createScaledBitmap
import com.`is`.android.sharedextensions.toBitmap

class MapKitViewModelDelegateClosure3(
    private val iconSize: Int,
    private val url: String,
    private val delegate: MapKitViewModelDelegate,
    private val onBitmapRetrieved: ((id: String, bitmapDescriptor: BitmapDescriptor) -> Unit)?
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
        val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(scaledBitmap)
        // The cache belongs to the companion, so every delegate instance shares it. A repeat load
        // of the same url replaces the earlier descriptor.
        MapKitViewModelDelegate.mapIconsBitmaps[url] = bitmapDescriptor
        delegate.customIconsStack.remove(url)
        // This runs last, so the callback sees the cache already filled. When the callback is
        // null, nothing is notified.
        onBitmapRetrieved?.invoke(
            url,
            bitmapDescriptor
        )
    }
}
