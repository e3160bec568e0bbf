/*
 * Data-binding adapters for ride-sharing rows. One writes a departure time as hours and minutes.
 * The other tints the price label with the brand color and writes the price, or the free label
 * when the cost is zero.
 */
package com.`is`.android.views.serveractionviews.ridesharingaddetail

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.`is`.android.R
import com.`is`.android.sharedextensions.parseColor
import com.`is`.android.sharedextensions.toString

import java.text.DecimalFormat
import java.util.Date

import kotlin.jvm.JvmStatic
import kotlin.math.ceil

object RidesharingBindingAdapter {

    @JvmStatic
    @BindingAdapter("ridesharing_date")
    fun date(
        view: TextView,
        date: Date
    ) {
        view.text = date.toString("HH'h'mm")
    }

    @JvmStatic
    @BindingAdapter(value = ["ridesharing_price", "ridesharing_brand_color"], requireAll = true)
    fun ridesharingPrice(view: TextView, cost: Double, color: String) {
        // An unparsable brand color string makes parseColor throw IllegalArgumentException, and
        // the tint then falls back to white.
        view.backgroundTintList = ColorStateList.valueOf(try {
            color.parseColor(R.color.networkPrimaryColor)
        } catch (e: IllegalArgumentException) {
            Color.WHITE
        })

        if (cost == 0.0) {
            view.text = view.resources.getString(R.string.free)
            return
        }

        // Whole costs drop decimals and others keep two: 12.0 gives "12", while 12.5 gives
        // "12.50".
        val formatter: DecimalFormat = if (cost == ceil(cost)) {
            DecimalFormat("######")
        } else {
            DecimalFormat("######.00")
        }

        formatter.isDecimalSeparatorAlwaysShown = false

        // The formatted number is inserted into the euro_price_text resource string, which
        // supplies the currency layout.
        val price = String.format(view.resources.getString(R.string.euro_price_text), formatter.format(cost))

        view.text = price
    }

}
