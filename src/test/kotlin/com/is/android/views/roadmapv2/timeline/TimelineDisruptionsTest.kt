/*
 * Tests TimelineDisruptionsLayout and the disruption badge and colour helpers on a plain
 * Application with the app's theme, without starting the app. One TimelineStates is shared across
 * several populateView calls on one layout, as a recycled list row would be bound. The states
 * object, keyed by position, decides whether the disruption panel starts open.
 */
package com.`is`.android.views.roadmapv2.timeline

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.calberio.instantbase.model.disruptions.Disruption
import com.calberio.instantbase.model.disruptions.getColorRes
import com.calberio.instantbase.model.disruptions.getDrawable
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.R
import com.`is`.android.domain.trip.results.step.PTStep
import com.`is`.android.views.roadmapv2.timeline.view.steps.publictransport.TimelineDisruptionsLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The disruptions of a public transport step on the roadmap's timeline, alone: a plain Application. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimelineDisruptionsTest {
    /**
     * The theme wrapper lets the layout's theme attributes resolve when it inflates.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val works = Disruption("Works", "Stops moved", "WORK", "LOW")
    /**
     * Placed first in the step below, so its title becomes the header.
     */
    private val fault = Disruption("Track fault", "Every 15 minutes", "INCIDENT", "CRITICAL")
    private val tags = SDKTagManager(null, null, null, null, null, null)

    @Test
    fun aStepWithoutDisruptionHidesThemAndOneWithShowsItsFirstClosedUntilTappedThenKeepsItOpenByPosition() {
        val states = TimelineStates()
        val layout = TimelineDisruptionsLayout(context)
        // A step with no disruption hides the whole layout.
        layout.populateView(PTStep(emptyList()), states, 0, tags)
        assertEquals(View.GONE, layout.visibility)

        // With disruptions, the header shows the first one, and the detail panel starts closed.
        layout.populateView(PTStep(listOf(fault, works)), states, 1, tags)
        assertEquals(View.VISIBLE, layout.visibility)
        assertEquals("Track fault", layout.findViewById<TextView>(R.id.step_alert_traffic_header_label).text.toString())
        val panel = layout.findViewById<View>(R.id.step_disruptions_expandable)
        assertEquals(View.GONE, panel.visibility)
        // A tap on the layout itself opens the panel.
        layout.performClick()
        assertEquals(View.VISIBLE, panel.visibility)

        // the row at the same position, bound again, stays open; another row starts closed
        layout.populateView(PTStep(listOf(fault)), states, 1, tags)
        // Position 1 was opened before, and TimelineStates keeps that, even though the step's list
        // has changed.
        assertEquals(View.VISIBLE, panel.visibility)
        layout.populateView(PTStep(listOf(fault)), states, 2, tags)
        // Same layout instance, new position 2, with nothing recorded for it: the panel closes. So
        // the state comes from TimelineStates, not from the view.
        assertEquals(View.GONE, panel.visibility)
    }

    @Test
    fun theBadgeAndColourFollowTheCriticityAndPlannedWorksHaveTheirOwnBadge() {
        // The badge and the colour both follow CRITICAL. The works disruption has its own badge
        // for the WORK kind, but its colour comes from LOW.
        assertEquals(R.drawable.ic_disruption_critical to R.color.disruption_critical, fault.getDrawable() to fault.getColorRes())
        assertEquals(R.drawable.ic_disruption_work to R.color.disruption_low, works.getDrawable() to works.getColorRes())
        val information = Disruption("Info", "", null, "INFORMATION")
        assertEquals(R.drawable.ic_disruption_information, information.getDrawable())
        // An INFORMATION disruption has a badge but no colour.
        assertNull(information.getColorRes())
    }
}
