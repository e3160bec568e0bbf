package com.calberio.core.util.views

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.calberio.core.data.view.ViewInfo
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ViewBuilderTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun at(day: Int, hour: Int, minute: Int): Date = GregorianCalendar(2026, Calendar.DECEMBER, day, hour, minute).time

    @Test
    fun aFormKeepsEachFieldsValueAndReportsEachChange() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val form = ConstraintLayout(activity).also { activity.setContentView(it) }
        val name = ViewInfo.IEditText("name", "Name", null, null, null, null)
        val bike = ViewInfo.Switch("bike", "With my bike", false, true)
        val departure = ViewInfo.Date(ViewInfo.Date.Date_2("departure", "Departure", at(24, 8, 0), at(24, 8, 0)))
        val seats = ViewInfo.Stepper("seats", "Seats", 1, 1, 2)
        val events = mutableListOf<Pair<String, Any>>()
        lateinit var nameView: TextInputLayout
        lateinit var bikeView: ConstraintLayout
        lateinit var departureView: ConstraintLayout
        lateinit var seatsView: ConstraintLayout
        ViewBuilder(form, Rect(16, 16, 16, 0)).apply {
            actionListener { id, value -> events += id to value }
            section("Your trip") {
                nameView = editText(name)
                bikeView = switch(bike)
                departureView = date(departure)
                seatsView = stepper(seats)
            }
            applyConstraints()
        }
        // setting the edit text's input type while it is built reports its (empty) text
        assertTrue(events.all { it == ("name" to "") })
        events.clear()

        nameView.editText!!.setText("Ada")
        bikeView.performClick()

        val departureButton = departureView.getChildAt(0) as MaterialButton
        assertEquals("24/12/26 08:00", departureButton.text.toString())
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
        pick(26, 18, 30)
        // on the minimum's day, a time before it gives the minimum
        pick(24, 6, 0)

        // two steps up from 1: the second is past the maximum, 2
        val more = (seatsView.getChildAt(2) as ViewGroup).getChildAt(1)
        more.performClick()
        more.performClick()

        assertTrue(bike.resultValue)
        assertTrue((bikeView.getChildAt(1) as SwitchMaterial).isChecked)
        assertEquals(at(24, 8, 0), departure.date.resultValue)
        assertEquals("24/12/26 08:00", departureButton.text.toString())
        assertEquals(2, seats.resultValue)
        assertEquals("2", (seatsView.getChildAt(1) as TextView).text.toString())
        // an edit text keeps no value: its text goes with its event
        assertEquals(listOf("name" to "Ada", "bike" to true, "departure" to at(26, 18, 30), "departure" to at(24, 8, 0), "seats" to 2), events)
    }
}
