/*
 * Builds the around-me list of transport lines as a diffing RecyclerView adapter with one delegate
 * that binds each Transport.Line to a row. Each bound row and each click look up the line's
 * departure group in knownArrivalMap by line id and, when the line has one, by direction label. A
 * bound row then shows the line icon, the crowd attendance widget, a direction label, the
 * disruption state and up to two departures. setSchedule and setRealtimeVisibility fill one
 * departure slot's text, tint and animated live icon.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.core.databinding.BottomSheetDetailLineInfoBinding
import com.calberio.core.util.LineIconLoader
import com.calberio.core.util.date.CoreFormatTools
import com.calberio.feature.interop.attendance.AttendanceFromScreen
import com.calberio.feature.interop.attendance.AttendanceInterop
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.list.proximity.LineDepartureGroup
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Transport
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.RealTimeStatus
import com.calberio.model.core.data.place.StopPointTimeSchedule
import com.`is`.android.sharedextensions.parseColor
import com.ncapdevi.fragnav.NavigationFragment

/**
 * knownArrivalMap is read at click and bind time but is not watched, so changes to its contents
 * only appear when a row is rebound.
 */
internal fun lineDetailAdapter(
    knownArrivalMap: List<LineDepartureGroup>,
    attendanceInterop: AttendanceInterop?,
    fragment: NavigationFragment,
    onClick: (Transport.Line, String?, Place.StopPoint?, LineDepartureGroup?) -> Unit
) = AsyncListDifferDelegationAdapter(
    TransportLineDiffCallback(),
    transportLineAdapterDelegate(
        knownArrivalMap,
        attendanceInterop,
        fragment,
        onClick
    )
)

/**
 * The delegate handles only Transport.Line items and inflates BottomSheetDetailLineInfoBinding for
 * each row.
 */
internal fun transportLineAdapterDelegate(
    knownArrivalMap: List<LineDepartureGroup>,
    attendanceInterop: AttendanceInterop?,
    fragment: NavigationFragment,
    onClick: (Transport.Line, String?, Place.StopPoint?, LineDepartureGroup?) -> Unit
) = adapterDelegateViewBinding<Transport.Line, Transport.Line, BottomSheetDetailLineInfoBinding>(
    { inflater, parent -> BottomSheetDetailLineInfoBinding.inflate(inflater, parent, false) }
) {

    binding.root.setOnClickListener {
        // A line with no directionDisplay matches the first group with its id in any direction, so
        // list order decides which direction wins.
        knownArrivalMap.firstOrNull {
            it.lineId == item.line.id && (item.directionDisplay == null || it.lineDirectionDisplay == item.directionDisplay)
        }.let {
            // With no matching group, onClick still fires, with null direction, stop point and
            // group.
            onClick(item, it?.departures?.firstOrNull()?.direction, it?.stopPoint, it)
        }
    }

    bind {
        // The line colour is parsed with black passed as the fallback, and the text colour is
        // black when the line has none.
        LineIconLoader.instance.loadLineDrawable(
            binding.lineIcon.context,
            item.line.id,
            item.imageTimestamp,
            item.imageName,
            parseColor(item.color, Color.BLACK),
            item.textColor?.let { textColor -> parseColor(textColor, Color.BLACK) } ?: Color.BLACK,
            item.number,
            binding.lineIcon
        )

        val schedules = knownArrivalMap.firstOrNull {
            it.lineId == item.line.id && (item.directionDisplay == null || it.lineDirectionDisplay == item.directionDisplay)
        }

        // The two !! throw when there is no first departure or no congestion report, and
        // runCatching swallows that. In that case attendance is not displayed, and neither are any
        // exceptions from displayAttendance.
        kotlin.runCatching {
            val departure = schedules?.departures?.firstOrNull()!!
            attendanceInterop?.displayAttendance(
                fragment = fragment,
                attendanceLayout = binding.attendanceLayout,
                transportLine = item.line,
                stopPointId = schedules.stopPoint.id,
                destination = departure.destinationId,
                lineDirection = schedules.lineDirection ?: departure.direction,
                stopPointName = departure.stopPointName,
                congestion = schedules.crowdSourcingReport?.congestion!!,
                fromScreen = AttendanceFromScreen.AROUND_ME,
                destinationDisplay = item.directionDisplay
            )
        }

        // Uses the first departure's destinationDisplay, then the line's own direction label, then
        // a formatted string holding the line number.
        binding.lineDirection.text =
            (
                schedules?.departures?.firstOrNull()?.destinationDisplay
                    ?: item.directionDisplay
                )
                ?: binding.lineDirection.context.getString(
                    R.string.homescreen_upcoming_departures_unknown_direction,
                    item.number
                )

        binding.disruptionIcon.isVisible = item.hasDisruption()
        // The icon image is only replaced when a resource id exists, so a null id leaves the
        // recycled row's previous image.
        item.getDisruptionIconResId()?.let {
            binding.disruptionIcon.setImageResource(it)
        }

        // Elvis binds tighter than ==, so this reads (size ?: 0) == 0. The hint shows when there
        // is no group or its departure list is empty.
        binding.seeSchedulesHint.isVisible =
            schedules?.departures?.size ?: 0 == 0

        // getOrNull makes a missing first or second departure null, which hides that slot.
        val scheduleFirst = schedules?.departures?.getOrNull(0)
        binding.upcomingFirst.setSchedule(
            scheduleFirst,
            scheduleFirst?.realTime == RealTimeStatus.REALTIME
        )

        val scheduleSecond = schedules?.departures?.getOrNull(1)
        binding.upcomingSecond.setSchedule(
            scheduleSecond,
            scheduleSecond?.realTime == RealTimeStatus.REALTIME
        )
    }
}

private fun setRealtimeVisibility(
    textView: TextView,
    imageView: ImageView,
    schedule: StopPointTimeSchedule?
) {
    // Hiding both views keeps a recycled slot from showing a stale departure.
    if (schedule == null) {
        textView.isVisible = false
        imageView.isVisible = false
    } else {
        // Theoretic and end-of-service times are tinted black; every other status gets the
        // realtime colour.
        val color = when (schedule.realTime) {
            RealTimeStatus.THEORETIC,
            RealTimeStatus.ENDOFSERVICE -> R.color.black
            else -> R.color.realtime_view_realtime_color
        }
        val tint = ContextCompat.getColorStateList(textView.context, color)

        // DISPLAYINFO shows the free-text info, or an empty string when there is none; other
        // statuses show the formatted wait.
        textView.text =
            if (schedule.realTime == RealTimeStatus.DISPLAYINFO) schedule.info ?: ""
            else CoreFormatTools.formatDurationToDisplay(schedule.departureWait, textView.resources)

        textView.isVisible = true
        textView.setTextColor(tint)
        ViewCompat.setBackgroundTintList(textView, tint)
        ViewCompat.setBackgroundTintList(imageView, tint)

        //va gerer la visibilite directement
        imageView.isVisible = listOf(RealTimeStatus.REALTIME, RealTimeStatus.DISPLAYINFO).contains(schedule.realTime)
        // Starting the animation is posted to the view's message queue, so it runs after the
        // current bind returns.
        imageView.post {
            (imageView.drawable as AnimationDrawable).start()
        }
    }
}

/** Shows [schedule] (none: nothing) in a departure of the line's row. */
@Suppress("UNUSED_PARAMETER")
internal fun com.calberio.core.databinding.BottomSheetDetailLineUpcomingBinding.setSchedule(schedule: StopPointTimeSchedule?, realTime: Boolean) =
    setRealtimeVisibility(this.schedule, realtimeIcon, schedule)
