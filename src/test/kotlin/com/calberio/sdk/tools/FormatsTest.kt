/*
 * Checks Formats' price and currency text under a fixed default Locale. us() saves the JVM default
 * and sets Locale.US before each test, and restoreLocale puts the saved one back after it. That
 * way the switch to France inside the test does not leak into other tests.
 */
package com.calberio.sdk.tools

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

/** The prices shown with the journeys and the tickets: a plain Application, not the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormatsTest {

    /**
     * Holds the default locale from before the test, so that it can be restored.
     */
    private lateinit var locale: Locale

    @Before
    fun us() {
        locale = Locale.getDefault()
        Locale.setDefault(Locale.US)
    }

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    @Test
    fun pricesInCentsShowTheirCentsOnlyWhenThereAreSome() {
        // Prices are in cents: 450 gives "4.50", while 400 drops its zero cents and gives "4".
        assertEquals("4.50", Formats.formatPrice(450))
        assertEquals("4", Formats.formatPrice(400))
        assertEquals("€", Formats.formatCurrency("EUR"))
        Locale.setDefault(Locale.FRANCE)
        // Under Locale.FRANCE the decimal mark is a comma and no grouping is added: 123405 gives
        // "1234,05".
        assertEquals("1234,05", Formats.formatPrice(123405))
    }
}
