package com.calberio.design.ui

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.calberio.model.core.data.place.RealTimeStatus

/** A schedule as a line of text: its [text], then its time and the time's unit when it has them; a cancelled one struck through.
 * [realTime] tells a real-time schedule from a theoretical one; both read the same. */
class RealTimeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun setSchedule(status: RealTimeStatus, text: String, time: String?, timeUnit: String?, realTime: Boolean) {
        this.text = listOfNotNull(text, time, timeUnit).joinToString(" ")
        paintFlags = if (status == RealTimeStatus.CANCELED) paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        else paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}
