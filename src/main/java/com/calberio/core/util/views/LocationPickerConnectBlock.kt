package com.calberio.core.util.views

import android.app.Activity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.calberio.core.R
import com.calberio.core.data.view.ViewInfo
import com.calberio.core.util.features.Search
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.design.ui.HintTextView
import com.calberio.model.core.data.place.Poi
import com.calberio.search.data.place.model.SearchItem
import com.ncapdevi.fragnav.findNavController
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/**
 * The connect block of ViewBuilder.locationPicker: it connects the picker's field as the caller's [connectBlock] does,
 * and joins the field: a tap opens the place search, whose place (as, with shouldGetUserPositionByDefault, the user's
 * position at first) fills the field, sets its icon and goes as the field's event.
 */
class LocationPickerConnectBlock(
    private val connectBlock: ConstraintSet.(Int, Int) -> Unit,
    view: HintTextView,
    viewInfo: ViewInfo.LocationPicker,
    shouldGetUserPositionByDefault: Boolean,
    lifecycleScope: LifecycleCoroutineScope,
    builder: ViewBuilder,
    activity: Activity
) : (ConstraintSet, Int, Int) -> Unit {

    init {
        val pick = { poi: Poi -> ViewBuilder.locationPickerSetIconForPoi(view, ViewBuilder.locationPickerSendPoiToEvent(poi, builder, viewInfo)).setText(poi.name) }
        // the search hands its place back on the activity's fragment manager, as an origin in its plain search mode
        view.setOnClickListener {
            (activity as FragmentActivity).supportFragmentManager.setFragmentResultListener("intent-search-origin", activity) { _, result ->
                result.getParcelable<Poi>("intent-search-poi")?.let(pick)
            }
            activity.findNavController().navigateToFeatureFragment(
                "com.calberio.search.ui.SearchActivity",
                bundleOf("intent-search-mode" to Search.SearchMode.SEARCH.name)
            )
        }
        if (shouldGetUserPositionByDefault) lifecycleScope.launch {
            activity.get<FusedLocationClient>().getLastKnownPosition()
                ?.let { pick(SearchItem.UserPosition(it, activity.getString(R.string.mypos)).toPoi()) }
        }
    }

    override fun invoke(constraintSet: ConstraintSet, viewId: Int, idAbove: Int) = constraintSet.connectBlock(viewId, idAbove)
}
