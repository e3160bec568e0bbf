/*
 * Shows a transport mode or point-of-interest icon in an image view, built by the
 * getDrawableCircle helpers. The icon can come from a mode name in XML attributes, from a Modes or
 * PointOfInterestSubCategory value, from a drawable resource plus a color, or from a remote URL
 * loaded through Coil. The URL path sets the image asynchronously and falls back to a locally
 * built drawable only when loading fails.
 */
package com.calberio.core.data.transport

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.DrawableCompat

import coil.Coil
import coil.request.ImageRequest

import com.calberio.core.R
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.model.core.data.transport.Modes

class ModeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        // In the layout editor a bike icon is shown first so the preview is not empty; a mode
        // attribute read below can still replace it.
        if (isInEditMode) {
            setDrawableFor(Modes.BIKE)
        }
        context.obtainStyledAttributes(
            attrs,
            R.styleable.ModeIconView,
            0,
            0
        ).apply {
            // If the attribute is missing or fromEnumNullable gives null for it, no drawable is
            // set here.
            getString(R.styleable.ModeIconView_mode)?.let {
                Modes.fromEnumNullable(it)?.let { mode ->
                    setDrawableFor(mode)
                }
            }
            // The typed array is recycled only after the attribute has been read, since reading it
            // afterwards is not allowed.
            recycle()
        }
    }

    fun setDrawableFor(mode: Modes) {
        setImageDrawable(mode.getDrawableCircle(context))
    }

    fun setDrawableFor(poi: PointOfInterestSubCategory) {
        setImageDrawable(poi.getDrawableCircle(context))
    }

    fun setDrawableFor(
        mode: Modes? = null,
        iconUrl: String?,
        assetRes: Int,
        colorInt: Int
    ) {
        // The fallback uses the mode's own drawable when a mode is given, otherwise a drawable
        // built from assetRes and colorInt.
        val placeHolder = mode?.getDrawableCircle(context)
            ?: getDrawableCircle(context, assetRes, colorInt)

        val imageLoader = Coil.imageLoader(context)

        // The fallback is set only as the error drawable, so it appears when loading iconUrl fails
        // (a null URL fails too), not while loading.
        val request = ImageRequest.Builder(context)
            .error(placeHolder)
            .data(iconUrl)
            .target(this)
            .build()

        imageLoader.enqueue(request)

        // Clear any tint so the image keeps its own colors
        drawable?.apply { DrawableCompat.setTintList(this, null) }
    }

    fun setDrawableFor(
        assetRes: Int,
        colorInt: Int,
        reverseColors: Boolean = false,
        iconInsets: Int = 0,
    ) {
        // reverseColors and iconInsets reach the drawable builder through DrawableParameters.
        setImageDrawable(
            getDrawableCircle(
                context,
                drawableResource = assetRes,
                colorInt,
                DrawableParameters(iconInsets = iconInsets, isColorReversed = reverseColors),
            )
        )
    }
}
