package com.calberio.core.util

import android.widget.TextView
import androidx.annotation.StringRes
import androidx.databinding.BindingAdapter
import java.util.Locale

/**
 * Binding adapters of the core layouts, also called directly by the adapters that bind by hand.
 */
object DataBindingAdapters {

    /** The text [textRes] with its first letter in capital (no text for 0). */
    @JvmStatic
    @BindingAdapter("textCapitalized")
    fun bindTextCapitalized(view: TextView, @StringRes textRes: Int) {
        view.text = if (textRes == 0) "" else view.context.getString(textRes)
            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
    }
}
