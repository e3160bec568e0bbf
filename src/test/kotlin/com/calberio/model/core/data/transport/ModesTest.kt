package com.calberio.model.core.data.transport

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The modes read from the server's names: a plain Application, not the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModesTest {

    @Test
    fun modesAreFoundByServerNameThenByEnumName() {
        // A mode is found by the server's name (TRAM) and by the enum's own name (TRAMWAY) alike.
        assertEquals(Modes.TRAMWAY, Modes.fromEnumNullable("TRAM"))
        assertEquals(Modes.TRAMWAY, Modes.fromEnumNullable("TRAMWAY"))
        assertEquals(Modes.RSP, Modes.fromEnumNullable("RIDESHARINGPARK"))
        assertEquals(Modes.RSP, Modes.fromEnumNullable("RSP"))
        // every mode is found again from the name the server gives it
        Modes.values().forEach { assertEquals(it, Modes.fromEnum(it.mode)) }
        // names are case sensitive
        assertNull(Modes.fromEnumNullable("bus"))
        // A null or unknown name gives null here, while fromEnum throws on both.
        assertNull(Modes.fromEnumNullable(null))
        assertThrows(IllegalArgumentException::class.java) { Modes.fromEnum("HOVERCRAFT") }
        assertThrows(IllegalArgumentException::class.java) { Modes.fromEnum(null) }
    }

    @Test
    fun onlyThePublicTransportModesArePT() {
        assertTrue(Modes.isPT("TRAM"))
        // Feeder transport does not count as public transport despite its name.
        assertFalse(Modes.isPT("FEEDERPUBLICTRANSPORT"))
        assertFalse(Modes.isPT("WALK"))
        assertFalse(Modes.isPT(null))
    }
}
