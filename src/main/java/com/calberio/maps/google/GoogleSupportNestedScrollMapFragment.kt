package com.calberio.maps.google

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calberio.maps.MapOptions

/**
 * A [GoogleSupportMapFragment] for a map inside a scrolling parent (a NestedScrollView, a bottom sheet, a
 * pager): while a finger is on the map, the parents may not take the gesture, so that the map pans instead
 * of the page scrolling.
 */
class GoogleSupportNestedScrollMapFragment : GoogleSupportMapFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val mapView = super.onCreateView(inflater, container, savedInstanceState)
        return TouchableWrapper(requireContext()).apply { addView(mapView) }
    }

    private class TouchableWrapper(context: Context) : FrameLayout(context) {

        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> parent?.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent?.requestDisallowInterceptTouchEvent(false)
            }
            return super.dispatchTouchEvent(event)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(options: MapOptions? = null): GoogleSupportNestedScrollMapFragment =
            GoogleSupportNestedScrollMapFragment().apply { arguments = argumentsOf(options) }
    }
}
