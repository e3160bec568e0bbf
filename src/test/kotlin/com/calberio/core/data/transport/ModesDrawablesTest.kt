/*
 * Checks how each mode builds its icon drawable, once from the app's own resources and once from a
 * context made by network(), which swaps the per-network string arrays and the default border type
 * for the values a test passes. Every drawable check reads layer 0 of the built LayerDrawable, the
 * shape drawn behind the icon, through background(). The tests hold no state between them, since
 * app is read again on each access and every network context is built fresh.
 */
package com.calberio.core.data.transport

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import androidx.core.content.ContextCompat
import com.calberio.core.R
import com.calberio.model.core.data.transport.Modes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The icons, colours, tints and border types of the modes: a plain Application (its resources are the app's),
 * not the app's start. The network's per-mode settings are string arrays, given here by a context of their own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModesDrawablesTest {

    /**
     * Read again on each access, so each test gets the application that Robolectric made for it.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Builds a context whose resources answer the three mode arrays and the default border type
     * with the given values; by default the arrays are empty and the default border type is
     * "circle".
     */
    private fun network(
        borderTypes: List<String> = emptyList(), withoutTint: List<String> = emptyList(),
        tintOverrides: List<String> = emptyList(), defaultBorderType: String = "circle",
    ): Context {
        val base = app.resources
        // The deprecated constructor shares the app's assets, metrics and configuration, so every
        // id not handled below resolves as it does in the app.
        @Suppress("DEPRECATION")
        val resources = object : Resources(base.assets, base.displayMetrics, base.configuration) {
            override fun getStringArray(id: Int): Array<String> = when (id) {
                R.array.mode_border_types -> borderTypes.toTypedArray()
                R.array.modes_without_tint -> withoutTint.toTypedArray()
                R.array.mode_border_tint_overrides -> tintOverrides.toTypedArray()
                else -> super.getStringArray(id)
            }

            override fun getString(id: Int): String =
                if (id == R.string.mode_default_border_type) defaultBorderType else super.getString(id)
        }
        // Only getResources is replaced; every other call goes to the app itself.
        return object : ContextWrapper(app) {
            override fun getResources(): Resources = resources
        }
    }

    /**
     * The cast fails when layer 0 is not a GradientDrawable, which the tests treat as a wrong
     * icon.
     */
    private fun background(drawable: LayerDrawable) = drawable.getDrawable(0) as GradientDrawable

    @Test
    fun everyModeHasAnIconColourAndName() {
        Modes.values().forEach { mode ->
            val circle = mode.getDrawableCircle(app)!!
            assertEquals(mode.name, 2, circle.numberOfLayers)
            // The colour resource is resolved to an int first, so the fill is compared as a colour
            // and not as an id.
            assertEquals(mode.name, ContextCompat.getColor(app, mode.getColorRes()), background(circle).color!!.defaultColor)
            assertTrue(mode.name, mode.getCapitalizedModeName(app.resources)[0].isUpperCase())
        }
        // the walk has a colour of its own in the roadmap's timeline
        assertEquals(R.color.roadmap_timeline_walk to R.color.mode_bus, getRoadmapTimeLineColorRes(Modes.WALK) to getRoadmapTimeLineColorRes(Modes.BUS))
    }

    @Test
    fun borderTypesComeFromTheNetworkSettingElseItsDefault() {
        // Entries are "MODE:value", and the mode matches whatever its case or surrounding spaces,
        // so " tramway : none " gives None. "round-rectangle" maps to RoundedRectangle, and METRO,
        // which has no value, takes the default "rectangle".
        val context = network(borderTypes = listOf("BUS:squircle", " tramway : none ", "METRO", "TRAIN:round-rectangle"), defaultBorderType = "rectangle")
        // an entry without value (METRO) is no setting
        assertEquals(
            listOf(BorderType.Squircle, BorderType.None, BorderType.RoundedRectangle, BorderType.Rectangle),
            listOf(Modes.BUS, Modes.TRAMWAY, Modes.TRAIN, Modes.METRO).map { it.borderType(context) }
        )
        // A default that names no known type falls back to Circle.
        assertEquals(BorderType.Circle, Modes.METRO.borderType(network(defaultBorderType = "hexagon")))

        val squircle = background(Modes.BUS.getDrawableCircle(context)!!)
        // A squircle is drawn as a rectangle whose corner radius is a third of its width: a
        // 48-pixel icon gets 16.
        assertEquals(GradientDrawable.RECTANGLE, squircle.shape)
        assertEquals(squircle.intrinsicWidth / 3f, squircle.cornerRadius, 0.01f)
        // With no border, the icon is the only layer.
        assertEquals(1, Modes.TRAMWAY.getDrawableCircle(context)!!.numberOfLayers)
        // Without a network setting, the plain app context draws BUS on an oval.
        assertEquals(GradientDrawable.OVAL, background(Modes.BUS.getDrawableCircle(app)!!).shape)
    }

    @Test
    fun tintsCanBeTurnedOffOrOverriddenPerMode() {
        // "bus" in lowercase still turns off BUS's tint, and "teal-ish" is not a colour that can
        // be parsed.
        val context = network(withoutTint = listOf("bus"), tintOverrides = listOf("METRO:#112233", "TRAMWAY:teal-ish"))
        assertEquals(false to true, Modes.BUS.shouldBeColorTinted(context.resources) to Modes.METRO.shouldBeColorTinted(context.resources))
        // a colour that cannot be read is no override
        assertEquals(Color.parseColor("#112233") to null, Modes.METRO.borderTintOverride(context) to Modes.TRAMWAY.borderTintOverride(context))

        // The override replaces the mode's own colour as the background fill.
        assertEquals(Color.parseColor("#112233"), background(Modes.METRO.getDrawableCircle(context)!!).color!!.defaultColor)
        // an untinted mode is drawn on white, ringed with its colour; so is a reversed icon
        assertEquals(Color.WHITE, background(Modes.BUS.getDrawableCircle(context)!!).color!!.defaultColor)
        // The top-level builder takes the icon, the colour and the parameters directly; an inset
        // of 7 puts the icon 7 pixels in from the left of layer 1.
        val reversed = getDrawableCircle(app, R.drawable.ic_mode_bus, Color.RED, DrawableParameters(iconInsets = 7, isColorReversed = true))
        assertEquals(Color.WHITE, background(reversed).color!!.defaultColor)
        assertEquals(7, reversed.getLayerInsetLeft(1))
    }
}
