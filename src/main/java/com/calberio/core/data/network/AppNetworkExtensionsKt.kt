/*
 * Reads AppNetwork options by id, interpreting StringOption or IntOption values, and loads an
 * Operator logo through Coil, whose target builds the icon and passes it to a callback
 * asynchronously.
 */
package com.calberio.core.data.network

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import coil.Coil
import coil.request.ImageRequest
import coil.size.Size
import coil.target.Target
import com.calberio.core.R
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.sdk.tools.date.ISDateTools
import com.`is`.android.sharedextensions.createScaledBitmap
import com.`is`.android.sharedextensions.getCompatDrawable
import com.`is`.android.sharedextensions.toBitmap
import java.util.Date

/**
 * This is now plus the TPJOURNEY_NBDAYFUTUR option's day count, kept only when that value reads as
 * a positive integer; for example "30" gives now plus 30 days, while "0", "-2" or "abc" give null.
 */
val AppNetwork.maximumTripFutureDate: Date?
    get() = options
        .firstOrNull { it.id == "TPJOURNEY_NBDAYFUTUR" }
        ?.takeIf {
            when (it) {
                is AppNetwork.Option.StringOption -> it.value.toIntOrNull()
                is AppNetwork.Option.IntOption -> it.value
            }.let { numberOfDays ->
                numberOfDays != null && numberOfDays > 0
            }
        }?.let {
            val numberOfDays = when (it) {
                is AppNetwork.Option.StringOption -> it.value.toIntOrNull()
                is AppNetwork.Option.IntOption -> it.value
            }
            val date = Date()
            if (numberOfDays != null) {
                ISDateTools.addDays(date, numberOfDays)
            } else {
                null
            }
        } ?: null.apply {
        Timber.d("Attempted to get TRIP_MAX_FUTURE_DAYS, but it was not specified by the network")
    }



/**
 * True unless some option has the id DISABLE_COMPASS, whatever its value.
 */
fun AppNetwork.shouldDisplayCompass(): Boolean =
    options.map { it.id }.contains("DISABLE_COMPASS").not()

/**
 * Only an IntOption with value 1 enables this, so a StringOption "1" or a missing option gives
 * false.
 */
fun AppNetwork.hasMissionPlatformsEnabled(): Boolean =
    options.firstOrNull { it.id == "DISPLAY_MISSION_PLATFORM_LANE" }?.let { it as? AppNetwork.Option.IntOption }?.takeIf { it.value == 1 } != null

fun AppNetwork.Operator.getBitmap(
    context: Context,
    iconSize: Int,
    brandInPinIcon: Boolean = true,
    applyIconTo: (Bitmap) -> Unit
) {
    Timber.i("Using coil to load $this")
    val target = object : Target {

        // Only success calls applyIconTo; on error the callback is never called.
        override fun onSuccess(result: Drawable) {
            super.onSuccess(result)

            // When branding, the logo replaces the operatorIcon layer of the pin drawable before
            // it is rasterized and scaled to an iconSize square.
            val operatorBitmap = (if (brandInPinIcon) {

                val bgDrawableLayer =
                    context.getCompatDrawable(R.drawable.operator_poi_layer) as LayerDrawable
                bgDrawableLayer.setDrawableByLayerId(R.id.operatorIcon, result)

                bgDrawableLayer
            } else {
                result
            }).toBitmap()
                .createScaledBitmap(iconSize, iconSize)

            Timber.i("created operator bitmap")

            applyIconTo(operatorBitmap)
        }

        override fun onError(error: Drawable?) {
            super.onError(error)
        }

        override fun onStart(placeholder: Drawable?) {
            super.onStart(placeholder)
        }
    }

    val request = ImageRequest.Builder(context)
        .data(logoUrl)
        .allowHardware(false)
        .size(Size.ORIGINAL)
        .target(target)
        .build()

    Coil.imageLoader(request.context).enqueue(request)
}
