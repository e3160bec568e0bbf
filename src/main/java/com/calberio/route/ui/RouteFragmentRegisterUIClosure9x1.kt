/*
 * Stores a picked Calendar's time in the event's timed route date, then passes that date to the
 * fragment's view model.
 */
package com.calberio.route.ui

import com.calberio.model.core.data.journey.JourneyRequest
import java.util.Calendar

internal class RouteFragmentRegisterUIClosure9x1(
    private val fragment: RouteFragment,
    private val routeDate: DatePickerEvent,
) : (Calendar) -> Unit {
    override fun invoke(date: Calendar) {
        with(fragment) {
            // Throws ClassCastException unless the event's type is Timed.
            val routeDateType = routeDate.type as JourneyRequest.RouteDateType.Timed
            routeDateType.date = date.time
            viewModel.onDateTimeSet(routeDateType)
        }
    }
}
