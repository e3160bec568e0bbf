/*
 * Collects optional image-loading settings through setter calls and turns them into a Coil
 * ImageRequest when build is called with a Context. Each setter only stores its value, and nothing
 * reaches Coil until build. Build copies each non-null setting onto a fresh ImageRequest.Builder,
 * so setters may be called in any order and one builder can produce several requests.
 */
package com.`is`.android.sharedextensions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import coil.request.ImageRequest
import coil.transform.Transformation

class ImageRequestBuilder {

    private var url: String? = null

    @DrawableRes
    private var placeholderRes: Int? = null
    private var placeholderDrawable: Drawable? = null
    @DrawableRes
    private var errorRes: Int? = null
    private var errorDrawable: Drawable? = null
    @DrawableRes
    private var fallbackRes: Int? = null
    private var fallbackDrawable: Drawable? = null
    private var size: Int? = null
    private var crossfade: Boolean = false
    /**
     * Each transformation call replaces this array rather than adding to it, and an empty array
     * adds no transformations.
     */
    private var transformations: Array<Transformation> = emptyArray()

    fun url(url: String) {
        this.url = url
    }

    fun placeholder(@DrawableRes res: Int) {
        this.placeholderRes = res
    }

    fun placeholder(drawable: Drawable) {
        this.placeholderDrawable = drawable
    }

    fun error(@DrawableRes res: Int) {
        this.errorRes = res
    }

    fun error(drawable: Drawable) {
        this.errorDrawable = drawable
    }

    fun fallback(@DrawableRes res: Int) {
        this.fallbackRes = res
    }

    fun fallback(drawable: Drawable) {
        this.fallbackDrawable = drawable
    }

    fun size(size: Int) {
        this.size = size
    }

    fun crossfade(fade: Boolean) {
        this.crossfade = fade
    }

    fun transformation(vararg transformation: Transformation) {
        this.transformations = arrayOf(*transformation)
    }

    fun build(context: Context): ImageRequest {
        val builder = ImageRequest.Builder(context)

        // Null settings are skipped throughout build, which leaves Coil's own defaults in place;
        // without a url, no data is set on the request.
        this.url?.also {
            builder.data(it)
        }

        this.placeholderRes?.also {
            builder.placeholder(it)
        }

        // When both forms are set, the resource call comes first and the drawable call second,
        // both on the same Coil builder.
        this.placeholderDrawable?.also {
            builder.placeholder(it)
        }

        this.errorRes?.also {
            builder.error(it)
        }

        this.errorDrawable?.also {
            builder.error(it)
        }

        this.fallbackRes?.also {
            builder.fallback(it)
        }

        this.fallbackDrawable?.also {
            builder.fallback(it)
        }

        // This is applied even if crossfade was never set, so the request then gets false rather
        // than Coil's default.
        builder.crossfade(crossfade)

        builder.transformations(*transformations.copyOf())

        return builder.build()
    }
}
