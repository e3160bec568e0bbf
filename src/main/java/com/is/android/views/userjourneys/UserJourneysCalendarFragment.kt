/*
 * Lists the signed-in user's journeys grouped by calendar day. A user who is not signed in gets a
 * sign-in message and nothing is fetched. Otherwise the journeys are loaded in the view's
 * lifecycle scope. An empty list or an error shows a message. Any other result adds a bold header
 * for each day, followed by one row for each journey with its departure time and route. calendarOf
 * does all the sorting and grouping and needs no fragment.
 */
package com.`is`.android.views.userjourneys

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calberio.core.utilities.result.Result
import com.`is`.android.R
import com.`is`.android.data.userjourney.UserJourneyRepository
import com.`is`.android.data.userjourney.model.UserJourneyResponse
import com.`is`.android.domain.user.datasource.UserManager
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/** The first tab of TRIPS: the signed-in user's journeys, day by day. */
class UserJourneysCalendarFragment : Fragment() {

    private val userManager: UserManager by inject()
    private val repository: UserJourneyRepository by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.user_journeys_calendar_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The early return keeps the repository from being called for a logged-out user.
        if (!userManager.userLogged()) {
            showMessage(R.string.user_journeys_sign_in)
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // An empty success shows the "none" message instead of an empty list.
            when (val result = repository.getUserJourneys()) {
                is Result.Success -> if (result.data.isEmpty()) showMessage(R.string.user_journeys_none) else show(calendarOf(result.data))
                is Result.Error -> showMessage(R.string.user_journeys_error)
            }
        }
    }

    private fun show(days: List<Pair<LocalDate, List<Pair<LocalDateTime, UserJourneyResponse>>>>) {
        val list = requireView().findViewById<LinearLayout>(R.id.user_journeys_list)
        days.forEach { (day, journeys) ->
            list.addView(row(day.format(DateTimeFormatter.ofPattern("EEEE d MMMM")), Typeface.BOLD))
            journeys.forEach { (departure, journey) ->
                val route = listOfNotNull(journey.departure, journey.arrival).joinToString(" → ")
                // The time is on a 24-hour clock with leading zeros, e.g. 08:05.
                list.addView(row(getString(R.string.user_journeys_row, departure.format(DateTimeFormatter.ofPattern("HH:mm")), route), Typeface.NORMAL))
            }
        }
    }

    /**
     * The padding values are raw pixels, not dp; setTypeface keeps the current family and changes
     * only bold or normal.
     */
    private fun row(text: String, style: Int) = TextView(requireContext()).apply {
        this.text = text
        setTypeface(typeface, style)
        setPadding(48, 24, 48, 24)
    }

    private fun showMessage(text: Int) {
        requireView().findViewById<TextView>(R.id.user_journeys_message).apply {
            setText(text)
            visibility = View.VISIBLE
        }
    }

    /**
     * calendarOf parses earliestDeparture as an ISO local date-time, so a string with an offset or
     * in another form throws rather than being skipped. It sorts before grouping, and groupBy
     * keeps first-seen key order, so days and the journeys within each day ascend. Example: day 2
     * at 18:00, day 1 at 09:00 and day 2 at 07:30 give day 1 [09:00], then day 2 [07:30, 18:00].
     */
    companion object {
        @JvmStatic
        fun newInstance() = UserJourneysCalendarFragment()

        /** The journeys by day of their first departure, days and journeys in time order; those without a time left out. */
        fun calendarOf(journeys: List<UserJourneyResponse>): List<Pair<LocalDate, List<Pair<LocalDateTime, UserJourneyResponse>>>> =
            journeys.mapNotNull { journey -> journey.steps.firstOrNull()?.earliestDeparture?.let { LocalDateTime.parse(it) to journey } }
                .sortedBy { it.first }
                .groupBy { it.first.toLocalDate() }
                .toList()
    }
}
