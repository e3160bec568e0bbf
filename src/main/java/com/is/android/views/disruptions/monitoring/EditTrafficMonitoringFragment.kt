package com.`is`.android.views.disruptions.monitoring

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import com.calberio.instantbase.model.alerting.AlertingLineSchedules
import com.calberio.instantbase.model.line.Line
import com.`is`.android.R
import com.`is`.android.domain.alerting.AlertingCompat
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions

/**
 * The traffic monitoring of a favourite line, its subscription in [AlertingCompat]: a section for each of its
 * schedules (the days and time slot at which the line's disruptions are alerted), whose days the user ticks, and a
 * switch that turns the line's alerts on or off.
 */
class EditTrafficMonitoringFragment : NavigationFragment() {

    private val line: Line get() = requireArguments().getParcelable(ARG_LINE)!!

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(title = listOfNotNull(line.sname, line.lname).joinToString(" "))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }.also { show(it) }

    private fun show(view: LinearLayout) {
        val subscription = AlertingCompat.getCachedSubscriptionsSchedulesForLine(line.id)
            ?: requireArguments().getParcelable(ARG_SUBSCRIPTION)!!
        view.removeAllViews()
        view.addView(SwitchCompat(view.context).apply {
            setText(R.string.monitoring_alerts)
            isChecked = subscription.schedules.any { it.isActive }
            setOnCheckedChangeListener { _, checked -> AlertingCompat.toggleLineSubscriptionsStatus(line.id, checked) }
        })
        subscription.schedules.forEachIndexed { index, schedule ->
            view.addView(MonitoringDaysSectionLayout(view.context).apply {
                bind(schedule) { days ->
                    val schedules = subscription.schedules.toMutableList().also { it[index] = schedule.copy(days = days) }
                    AlertingCompat.updateSubscriptionForLine(subscription.line, schedules, { show(view) })
                }
            })
        }
    }

    companion object {
        private const val ARG_SUBSCRIPTION = "subscription"
        private const val ARG_LINE = "line"
        private const val ARG_FAVORITE_ID = "favorite-id"

        /** The traffic monitoring of [line], the favourite [favoriteId], whose subscription is [subscription]. */
        @JvmStatic
        fun newInstance(subscription: AlertingLineSchedules, line: Line, favoriteId: String): EditTrafficMonitoringFragment =
            EditTrafficMonitoringFragment().apply {
                arguments = bundleOf(ARG_SUBSCRIPTION to subscription, ARG_LINE to line, ARG_FAVORITE_ID to favoriteId)
            }
    }
}
