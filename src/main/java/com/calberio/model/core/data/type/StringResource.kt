package com.calberio.model.core.data.type

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * A text to show: either a plain text, a string resource, or a plural resource with its quantity.
 * It is resolved against a [Context] when it is shown.
 */
class StringResource private constructor(
    private val text: CharSequence?,
    private val resId: Int?,
    private val quantity: Int?
) {
    constructor(text: CharSequence) : this(text, null, null)

    constructor(@StringRes resId: Int) : this(null, resId, null)

    /** The plural [resId] for [quantity] (the quantity is also its format argument). */
    constructor(@PluralsRes resId: Int, quantity: Int) : this(null, resId, quantity)

    fun getString(context: Context): CharSequence = when {
        text != null -> text
        quantity != null -> context.resources.getQuantityString(resId!!, quantity, quantity)
        else -> context.getString(resId!!)
    }

    override fun equals(other: Any?): Boolean =
        other is StringResource && other.text?.toString() == text?.toString() && other.resId == resId && other.quantity == quantity

    override fun hashCode(): Int = listOf(text?.toString(), resId, quantity).hashCode()

    override fun toString(): String = "StringResource(text=$text, resId=$resId, quantity=$quantity)"
}
