package com.`is`.android.components.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.calberio.core.data.transport.getDrawableCircle
import com.calberio.model.core.data.transport.Modes

/** The icon of a mode of transport, in its circle. */
class ModeIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** Shows the icon of [mode]. */
    fun build(mode: Modes) {
        setImageDrawable(mode.getDrawableCircle(context))
    }
}
