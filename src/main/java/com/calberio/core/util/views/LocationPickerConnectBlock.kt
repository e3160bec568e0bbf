package com.calberio.core.util.views

import android.app.Activity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.LifecycleCoroutineScope
import com.calberio.core.data.view.ViewInfo
import com.calberio.design.ui.HintTextView

/**
 * The connect block of ViewBuilder.locationPicker: it connects the picker's field as the caller's [connectBlock] does.
 * The first commit holds only its construction, not its body: the picking of a place (the search or, with
 * shouldGetUserPositionByDefault, the user's position, which ViewBuilder's private locationPickerSendPoiToEvent and
 * locationPickerSetIconForPoi served) is absent, so the field picks nothing.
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

    override fun invoke(constraintSet: ConstraintSet, viewId: Int, idAbove: Int) = constraintSet.connectBlock(viewId, idAbove)
}
