/*
 * Produces line icons for image views and home-screen widgets. When an image name is given, an SVG
 * is fetched asynchronously with Coil from a storage URL built from preferences. When there is no
 * image name, or the fetch fails, generateLineDrawable is used instead. It checks the cache keyed
 * "lineId:name", then a bundled drawable resource derived from the line id, then falls back to a
 * generated rounded text badge. A single instance is created lazily through a holder object, so
 * every caller shares one cache.
 */
package com.calberio.core.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import androidx.annotation.ColorInt
import androidx.annotation.VisibleForTesting
import androidx.collection.LruCache
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.preference.PreferenceManager
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.calberio.core.R
import com.calberio.core.util.drawables.ShapeTextDrawable
import com.calberio.log.Timber
import com.`is`.android.sharedextensions.dp2pxFromRes
import com.`is`.android.sharedextensions.getCompatColor
import java.util.Locale

class LineIconLoader private constructor() {

    /**
     * Holds at most 40 drawables keyed "lineId:name" and evicts the least recently used one. The
     * same instances are handed to views on every hit.
     */
    private val cache: LruCache<String, Drawable>? =
        LruCache(CACHE_MAX_CAPACITY)

    companion object {
        private const val KEY_NETWORK = "KEY_NETWORK"
        private const val CACHE_MAX_CAPACITY = 40
        const val DRAWABLE_FOLDER = "drawable"

        @JvmStatic
        val instance: LineIconLoader
            get() = LineIconLazyloader.INSTANCE

        // Holder object: INSTANCE is built on the first read of `instance`, and JVM class
        // initialisation creates it only once.
        private object LineIconLazyloader {
            val INSTANCE = LineIconLoader()
        }

        // Compares the stored custom server address with the default one. If nothing is stored,
        // the initial address string is compared instead. Only an exact match selects the live
        // bucket; anything else selects staging.
        private fun getBucket(context: Context): String {
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            val ipUrl = defaultSharedPreferences.getString("KEY_ADDRESS_IP_CUSTOM_2", context.getString(R.string.server_address_initial))
            val defaultIpUrl = context.getString(R.string.server_address_default)
            return if (ipUrl == defaultIpUrl) {
                "sample-media-live"
            } else {
                "sample-media-staging"
            }
        }

        // Example: image "m1", stored network 3, timestamp "42" gives the path
        // ".../<bucket>/3/android/m1.svg?ts=42". A missing network preference yields -1 in the
        // path, and a null timestamp adds no query.
        private fun getLineIconUrl(context: Context, imageName: String, imageTimestamp: String?): String {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val network = prefs.getInt(KEY_NETWORK, -1)
            val bucket = getBucket(context)
            val timestamp = imageTimestamp?.let { "?ts=$it" } ?: ""
            return "https://storage.googleapis.com/$bucket/$network/android/$imageName.svg$timestamp"
        }
    }

    /**
     * Empties the shared cache; later calls rebuild and re-cache their drawables.
     */
    fun clearCache() {
        this.cache?.evictAll()
    }

    fun getFromCache(key: String): Drawable? {
        return cache?.get(key)
    }

    fun putToCache(key: String, value: Drawable) {
        cache?.put(key, value)
    }

    /**
     * A blank lineId bypasses the cache and builds a new badge on every call. Otherwise the result
     * is cached, and null is returned (and nothing cached) only if loading a matched resource
     * gives null.
     */
    fun generateLineDrawable(
        context: Context,
        lineId: String?,
        backgroundColor: Int,
        textColor: Int,
        name: String
    ): Drawable? {
        if (lineId.isNullOrBlank()) {
            return this.getLineCustomDrawable(context, backgroundColor, textColor, name)
        }
        val drawableFromCache = getFromCache("$lineId:$name")
        if (drawableFromCache != null) {
            // Cached drawables are shared objects, so opacity is forced back to fully opaque
            // before reuse.
            if (DrawableCompat.getAlpha(drawableFromCache) != 0xFF) drawableFromCache.alpha = 0xFF
            return drawableFromCache
        }

        val drawableFromRes = this.getResLineAssetDrawable(context, lineId)
        // 0 means neither the network-specific nor the generic resource name matched.
        val drawable: Drawable? = if (drawableFromRes != 0) {
            this.getDrawableFromResId(context, drawableFromRes)
        } else {
            this.getLineCustomDrawable(context, backgroundColor, textColor, name)
        }

        if (drawable != null) {
            putToCache("$lineId:$name", drawable)
        } else {
            Timber.d("Couldn't load drawable for lineId: %s", lineId)
        }
        return drawable
    }

    /**
     * Without an image name, the local drawable is set synchronously. With an image name but a
     * blank lineId, the view keeps its previous image.
     */
    fun loadLineDrawable(context: Context,
                         lineId: String?,
                         imageTimestamp: String?,
                         imageName: String?,
                         backgroundColor: Int,
                         textColor: Int,
                         name: String,
                         imageView: ImageView) {


        // Set first, so even the early return leaves the view labelled.
        imageView.contentDescription = name
        if (imageName.isNullOrBlank()) {
            val drawable = generateLineDrawable(context, lineId, backgroundColor, textColor, name)
            imageView.setImageDrawable(drawable)
        }
        else {
            if (lineId.isNullOrBlank()) {
                Timber.d("No line ID found for lineName : $imageName and name $name")
                return
            }
            loadWithCoil(context, lineId, imageTimestamp, imageName, backgroundColor, textColor, name, imageView)
        }
    }

    /**
     * Loads the SVG into imageView asynchronously at the line_custom_drawable_size pixel size.
     * Success, start and cancel need no extra handling here.
     */
    fun loadWithCoil(
        context: Context,
        lineId: String,
        imageTimestamp: String?,
        imageName: String,
        backgroundColor: Int,
        textColor: Int,
        name: String,
        imageView: ImageView
    ) {
        val requestedSize =
            context.resources.getDimensionPixelSize(R.dimen.line_custom_drawable_size)
        val imageLoader = Coil.imageLoader(imageView.context)
        val requestBuilder = ImageRequest.Builder(imageView.context).apply {
            size(requestedSize)
            listener(
                object : ImageRequest.Listener {
                    override fun onCancel(request: ImageRequest) = Unit

                    override fun onStart(request: ImageRequest) = Unit

                    override fun onSuccess(request: ImageRequest, result: SuccessResult) = Unit

                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        // Clears the view's layer type before the locally generated drawable
                        // replaces the failed request.
                        imageView.setLayerType(View.LAYER_TYPE_NONE, null)
                        val drawable = generateLineDrawable(context, lineId, backgroundColor, textColor, name)
                        imageView.setImageDrawable(drawable)
                    }
                }
            )
        }

        val url = getLineIconUrl(context, imageName, imageTimestamp)
        requestBuilder.data(url)
        requestBuilder.target(imageView)
        val imageRequest = requestBuilder.build()

        imageLoader.enqueue(imageRequest)
    }

    /**
     * Writes a line icon into one widget view. A blank lineId sets nothing, and the single widget
     * id is wrapped into an array for the target.
     */
    fun loadLineIconToWidget(context: Context,
                             lineId: String?,
                             imageTimestamp: String?,
                             imageName: String?,
                             backgroundColor: Int,
                             textColor: Int,
                             name: String,
                             viewId:Int,
                             remoteViews: RemoteViews,
                             widgetIds : Int) {
        if (lineId.isNullOrBlank()) return

        var target = CoilAppWidgetTarget.onViewId(viewId, arrayOf(widgetIds), context, remoteViews)

        if (imageName.isNullOrBlank()) {
            // Fallback on Drawable
            generateLineDrawable(context, lineId,backgroundColor, textColor, name)?.let {
                target.onSuccess(it)
            }
            return
        }

        val url = getLineIconUrl(context, imageName, imageTimestamp)

        // Computed up front and used as the error image, so a failed fetch shows the same resource
        // or badge as the no-image path, and this call also fills the cache.
        val drawable = generateLineDrawable(context, lineId, backgroundColor, textColor, name)

        val request = ImageRequest.Builder(context).apply {
            // Requests a non-hardware bitmap, since the result goes into RemoteViews rather than a
            // view in this process.
            allowHardware(false)
            data(url)
            error(drawable)
            target(target)
        }.build()

        Coil.imageLoader(request.context).enqueue(request)
    }


    /**
     * Example: "LINE:0:Metro-1" loses "line:0:" (case-insensitive) to give "Metro-1", and then key
     * "icon_line_metro_1". With the network integer resource 5, it tries "icon_line_metro_1_5"
     * first, then "icon_line_metro_1", and returns 0 if neither exists. This network value comes
     * from resources, not from the preference used in URLs.
     */
    private fun getResLineAssetDrawable(context: Context, lineId: String): Int {
        // remove line and internal tags
        val id = lineId.replace("(?i)${"line:0:".toRegex()}".toRegex(), "").replace("(?i)${"line:".toRegex()}".toRegex(), "")
        val key = "icon_line_" + id.lowercase(Locale.getDefault()).replace(':', '_').replace('-', '_')
        val networkKey = key + "_" + context.resources.getInteger(R.integer.KEY_NETWORK)
        var drawable = context.resources.getIdentifier(networkKey, "drawable",context.packageName)
        if (drawable <= 0) {
            drawable = context.resources.getIdentifier(key, "drawable",context.packageName)
        }
        return drawable
    }

    /**
     * Maps the "no resource" id 0 to null.
     */
    private fun getDrawableFromResId(context: Context, drawableRes: Int): Drawable? {
        return if (drawableRes != 0) {
            ContextCompat.getDrawable(context, drawableRes)
        } else null
    }

    /**
     * Black or white backgrounds are replaced by dark grey with white text, overriding the given
     * textColor so the badge stays visible. Height is fixed at the configured size, while width
     * grows with the text plus padding.
     */
    @VisibleForTesting
    fun getLineCustomDrawable(context: Context, backgroundColor: Int, textColor: Int, text: String): Drawable {
        @ColorInt var backgroundColor = backgroundColor
        @ColorInt var textColor = textColor
        if (backgroundColor ==  Color.BLACK || backgroundColor == Color.WHITE) {
            backgroundColor = context.getCompatColor(R.color.grey_dark)
            textColor = context.getCompatColor(R.color.white)
        }
        val textSize = context.dp2pxFromRes(R.dimen.line_custom_drawable_text_size)
        val roundRect = context.dp2pxFromRes(R.dimen.line_custom_drawable_corner_radius)
        val widthPadding = context.dp2pxFromRes(R.dimen.line_custom_drawable_text_padding_width)
        val measure = context.dp2pxFromRes(R.dimen.line_custom_drawable_size)
        val builder = ShapeTextDrawable.builder()
                .bgColor(backgroundColor)
                .textColor(textColor)
                .textSize(textSize)
                .roundRect(roundRect)
                .bold()
                .height(measure)
                .width(measure)
                .autoSetWidth(true)
                .widthPadding(widthPadding)

        return builder.build(text)
    }
}
