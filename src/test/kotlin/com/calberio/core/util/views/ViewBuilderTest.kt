/*
 * Drives ViewBuilder in two forms: one in a bare activity with an edit text, a switch, a date and
 * a stepper, and one in the app's home screen with place pickers that open the place search. Every
 * field reports its changes through actionListener, and the test records them as (id, value) pairs
 * and compares them in order at the end. The switch, date and stepper also keep their value in
 * resultValue, which the test checks against the values the views show. Dialogs and the search are
 * driven the way a user would drive them, and the main looper is idled between steps so that
 * posted work runs.
 */
package com.calberio.core.util.views

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.data.view.ViewInfo
import com.calberio.design.ui.HintTextView
import com.calberio.model.maas.data.Interaction.Form.Component.Field.FromTo
import com.calberio.search.ui.SearchActivity
import com.`is`.android.AppTest
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ViewBuilderTest : AppTest() {

    /**
     * Builds a local time in the month and year fixed here, with zero seconds; Calendar months
     * count from zero, so DECEMBER is passed as a constant.
     */
    private fun at(day: Int, hour: Int, minute: Int): Date = GregorianCalendar(2026, Calendar.DECEMBER, day, hour, minute).time

    @Test
    fun aFormKeepsEachFieldsValueAndReportsEachChange() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val form = ConstraintLayout(activity).also { activity.setContentView(it) }
        val name = ViewInfo.IEditText("name", "Name", null, null, null, null)
        val bike = ViewInfo.Switch("bike", "With my bike", false, true)
        val departure = ViewInfo.Date(ViewInfo.Date.Date_2("departure", "Departure", at(24, 8, 0), at(24, 8, 0)))
        // The stepper starts at 1, and its maximum is 2, as the taps below show.
        val seats = ViewInfo.Stepper("seats", "Seats", 1, 1, 2)
        val events = mutableListOf<Pair<String, Any>>()
        // Each builder call returns the view of its field, and these are kept so the test can tap
        // into them later.
        lateinit var nameView: TextInputLayout
        lateinit var bikeView: ConstraintLayout
        lateinit var departureView: ConstraintLayout
        lateinit var seatsView: ConstraintLayout
        ViewBuilder(form, Rect(16, 16, 16, 0)).apply {
            // The listener is set before any field is built, so the events fired while building
            // are caught too.
            actionListener { id, value -> events += id to value }
            section("Your trip") {
                nameView = editText(name)
                bikeView = switch(bike)
                departureView = date(departure)
                seatsView = stepper(seats)
            }
            // Runs once, after every field of the section has been added.
            applyConstraints()
        }
        // setting the edit text's input type while it is built reports its (empty) text
        assertTrue(events.all { it == ("name" to "") })
        // Clearing here leaves only the events caused by the test's own actions.
        events.clear()

        nameView.editText!!.setText("Ada")
        // The tap goes to the switch's row, and the switch inside it (child 1) is toggled on.
        bikeView.performClick()

        val departureButton = departureView.getChildAt(0) as MaterialButton
        // The button shows day/month/two-digit year and a 24-hour time.
        assertEquals("24/12/26 08:00", departureButton.text.toString())
        // Opens the date dialog and confirms a day; the first idle lets the time dialog appear,
        // and after the time is confirmed the second idle lets the chosen value reach the field.
        fun pick(day: Int, hour: Int, minute: Int) {
            departureButton.performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
                updateDate(2026, Calendar.DECEMBER, day)
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as TimePickerDialog).run {
                updateTime(hour, minute)
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Day 26 at 18:30 is after the minimum, so it is kept as picked.
        pick(26, 18, 30)
        // on the minimum's day, a time before it gives the minimum
        pick(24, 6, 0)

        // two steps up from 1: the second is past the maximum, 2
        val more = (seatsView.getChildAt(2) as ViewGroup).getChildAt(1)
        // The first tap moves 1 to 2 and reports it; the second would give 3, past the maximum, so
        // the value stays 2 and no second seats event is sent, as the list below shows.
        more.performClick()
        more.performClick()

        assertTrue(bike.resultValue)
        assertTrue((bikeView.getChildAt(1) as SwitchMaterial).isChecked)
        // The last pick (06:00 on the 24th) was clamped back up to 08:00.
        assertEquals(at(24, 8, 0), departure.date.resultValue)
        assertEquals("24/12/26 08:00", departureButton.text.toString())
        assertEquals(2, seats.resultValue)
        assertEquals("2", (seatsView.getChildAt(1) as TextView).text.toString())
        // an edit text keeps no value: its text goes with its event
        assertEquals(listOf("name" to "Ada", "bike" to true, "departure" to at(26, 18, 30), "departure" to at(24, 8, 0), "seats" to 2), events)
    }

    @Test
    fun aPlaceFieldTakesThePlacesChosenInTheSearchOrStartsAtTheUsersPosition() {
        val activity = launchAtHome()
        val events = mutableListOf<Pair<String, FromTo>>()
        // a form in the app's screen, as its callers build one
        fun picker(fieldId: String, atUser: Boolean) = ViewBuilder(ConstraintLayout(activity).also { activity.findViewById<ViewGroup>(android.R.id.content).addView(it) }, Rect()).run {
            actionListener { id, value -> events += id to value as FromTo }
            // The last argument makes the field fill itself with the user's position as soon as it
            // is built.
            locationPicker(ViewInfo.LocationPicker(fieldId, "Place", null, null), activity.lifecycleScope, activity, atUser).also { applyConstraints() }
        }
        // Reads, through the Robolectric shadow, the resource that the field's start icon was made
        // from.
        fun icon(field: HintTextView) = shadowOf(field.findViewById<ImageView>(R.id.start_drawable).drawable).createdFromResId

        val to = picker("to", false)
        choose(activity, to, "beaux", "Musée des Beaux-Arts")
        assertEquals("Musée des Beaux-Arts", to.getText().toString())
        assertEquals(R.drawable.circle_poi_layer, icon(to))
        // A second choice replaces the text and sends another event, so both choices appear in
        // order.
        choose(activity, to, "gare centr", "Gare Centrale")
        assertEquals("Gare Centrale", to.getText().toString())
        assertEquals(listOf("to" to FromTo("ADDRESS|45.4985,-73.5794", "Musée des Beaux-Arts", 45.4985, -73.5794), "to" to FromTo("ADDRESS|45.4998,-73.5665", "Gare Centrale", 45.4998, -73.5665)), events)

        // the user's position, without a tap
        val from = picker("from", true)
        // Three events: the two choices in "to" and then the position in "from", which arrives
        // later on its own.
        awaitUntil { events.size == 3 }
        assertEquals("from" to FromTo("ADDRESS|45.506,-73.565", "My position", 45.506, -73.565), events.last())
        assertEquals("My position", from.getText().toString())
        assertEquals(R.drawable.ic_user_position_circle, icon(from))
    }

    /** Taps [field], types [typed] in the place search and taps the row of [place]; the search closes. */
    private fun choose(activity: MainCalbeRio, field: HintTextView, typed: String, place: String) {
        field.performClick()
        var search: SearchActivity? = null
        // The search is a fragment of the activity; the loop keeps it in search once its view is
        // shown.
        awaitUntil { activity.supportFragmentManager.fragments.filterIsInstance<SearchActivity>().firstOrNull()?.takeIf { it.view?.isShown == true }.also { search = it } != null }
        // Typing into the search field starts the lookup whose result rows are awaited next.
        search!!.requireView().findViewById<TextView>(R.id.search_edit_text).text = typed
        val list = search!!.requireView().findViewById<RecyclerView>(R.id.list)
        awaitUntil { (0 until list.childCount).any { place in visibleTexts(list.getChildAt(it)) } }
        (0 until list.childCount).map { list.getChildAt(it) }.first { place in visibleTexts(it) }.performClick()
        // Picking a row closes the search and removes its fragment.
        awaitUntil { activity.supportFragmentManager.fragments.none { it is SearchActivity } }
    }
}
