package com.calberio.route.ui

import com.calberio.model.core.data.journey.JourneyRequest
import java.util.Date

/** Opens the date and time picker for a departure or an arrival [type], up to [maxDate] when the network sets one. */
data class DatePickerEvent(val type: JourneyRequest.RouteDateType, val maxDate: Date?)
