package com.`is`.android.views.favorites

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.`is`.android.R

/** What the favourite places show while there is none: a star, a word and a button that adds one. */
class FavoriteDestinationPlaceHolderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val icon = ImageView(context).apply { setImageResource(R.drawable.ic_fav_star) }
    private val button = Button(context).apply { setText(R.string.add) }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(icon)
        addView(TextView(context).apply { setText(R.string.favorite_places_empty) })
        addView(button)
    }

    /** What the button does. */
    fun setActionButton(listener: View.OnClickListener) = button.setOnClickListener(listener)

    /** Plays the star's animation again, when it has one. */
    fun restartAnimation() {
        (icon.drawable as? Animatable)?.run { stop(); start() }
    }
}
