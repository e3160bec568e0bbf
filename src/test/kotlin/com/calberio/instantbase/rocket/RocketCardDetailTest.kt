/*
 * Checks RocketItemDetailViewModel against the layouts served for the network. After a forced
 * refresh of LayoutsRepository's layouts, each view model is built from a SavedStateHandle holding
 * a service name and, optionally, a provider id. The test then reads the view model's card and its
 * providers-block flag. A card is found only when the rocket section holds that service, for that
 * provider when one is given.
 */
package com.calberio.instantbase.rocket

import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.model.core.data.layouts.RocketService
import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.dropbox.android.external.store4.fresh
import com.`is`.android.AppTest
import com.`is`.android.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RocketCardDetailTest : AppTest() {

    /**
     * Reads a LiveData's value once. Observing forever delivers any value already set, idling the
     * main looper lets posted values arrive, and the observer is removed before returning. Null
     * means nothing was emitted.
     */
    private fun <T> LiveData<T>.current(): T? {
        var value: T? = null
        val observer = Observer<T> { value = it }
        observeForever(observer)
        shadowOf(Looper.getMainLooper()).idle()
        removeObserver(observer)
        return value
    }

    @Test
    fun aCardOfTheServersRocketSectionShowsItsProvidersUnlessItsOnlyProviderIsTheCurrentOne() {
        val activity = launch()
        // A toolbar subtitle is taken as the sign that the app's start has finished.
        awaitUntil { activity.findViewById<Toolbar>(R.id.toolbar).subtitle != null }
        val layouts = getKoin().get<LayoutsRepository>()
        // fresh skips any cached copy and fetches from the server, which the next line checks.
        runBlocking { layouts.layouts.fresh(Unit) }
        assertTrue(server.received.contains("GET InstantCore/v3/networks/33/layouts"))
        // Each call builds a new view model from the given key-value pairs, all sharing the
        // refreshed repository.
        fun detail(vararg args: Pair<String, String>) = RocketItemDetailViewModel(SavedStateHandle(mapOf(*args)), layouts)

        val bike = detail("service" to "BIKE", "providerId" to "velo")
        val bikeCard = bike.card.current() as RocketItem.Card
        assertEquals(RocketService.BIKE, bikeCard.service)
        assertEquals("rocket_card_bike", bikeCard.titleResName)
        assertFalse("the bike card's only provider is the one it was opened for", bike.showProvidersBlock.current()!!)

        val carSharing = detail("service" to "CARSHARING")
        assertEquals(RocketService.CARSHARING, (carSharing.card.current() as RocketItem.Card).service)
        assertTrue("two car-sharing providers to pick from", carSharing.showProvidersBlock.current()!!)

        assertNull("a service the section does not hold", detail("service" to "TRAIN").card.current())
        // The section has a BIKE card for velo but none for citycar, so this card is null.
        assertNull("a card of another provider", detail("service" to "BIKE", "providerId" to "citycar").card.current())
    }
}
