package com.`is`.android.components.drawable.line

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import com.calberio.core.util.LineIconLoader

/** The icon of a line: its image when the network has one, else its short name on its colour. */
class LineIconViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** Shows the icon of the line [lineId], named [name] (its short name) and described by it. */
    fun build(lineId: String?, @ColorInt backgroundColor: Int, @ColorInt textColor: Int, name: String?, imageTimestamp: String?, imageName: String?) {
        LineIconLoader.instance.loadLineDrawable(context, lineId, imageTimestamp, imageName, backgroundColor, textColor, name.orEmpty(), this)
    }
}
