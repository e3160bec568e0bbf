package com.kennyc.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.forEach

/**
 * Stand-in for com.kennyc:multistateview (not served): a frame whose children (its content) show only in the
 * content state; the loading and error states show none of them.
 */
class MultiStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var viewState: Int = VIEW_STATE_CONTENT
        set(value) {
            field = value
            forEach { it.visibility = if (value == VIEW_STATE_CONTENT) View.VISIBLE else View.GONE }
        }

    companion object {
        const val VIEW_STATE_CONTENT = 0
        const val VIEW_STATE_LOADING = 1
        const val VIEW_STATE_ERROR = 2
    }
}
