package com.calberio.sdk.tools

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

/**
 * Builds a styled text part by part: `Makeup.create().append("a").append("b").color(red).apply()`.
 * A style applies to the last appended part.
 */
class Makeup private constructor() {

    class PartialMakeup internal constructor() {
        private val builder = SpannableStringBuilder()
        private var lastPartStart = 0

        /** Appends a part (nothing for null). */
        fun append(text: CharSequence?): PartialMakeup {
            lastPartStart = builder.length
            builder.append(text ?: "")
            return this
        }

        /** Colors the last appended part. */
        fun color(@ColorInt color: Int): PartialMakeup {
            builder.setSpan(ForegroundColorSpan(color), lastPartStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return this
        }

        /** The styled text. */
        fun apply(): Spannable = SpannableString(builder)
    }

    companion object {
        @JvmStatic
        fun create(): PartialMakeup = PartialMakeup()
    }
}
