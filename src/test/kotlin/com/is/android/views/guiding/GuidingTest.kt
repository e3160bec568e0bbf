/*
 * Calls guide to get a bike itinerary from the BikeGuidingViewModel, then checks what the guidance
 * did with it. guide grants the location permission, registers fake location services, starts the
 * app with no screen, sets the bike profile in the trip preferences, and waits for the view model
 * to publish a result. The first test checks the itinerary's turns, distance and duration, the
 * route request, and the notification with its spoken text. The second checks that a destination
 * out of reach leaves no request and no notification.
 */
package com.`is`.android.views.guiding

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.speech.tts.TextToSpeech
import com.calberio.core.utilities.result.Result
import com.calberio.location.BaseLocationServices
import com.calberio.location.FakeLocationServices
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.journey.TripPlanner
import com.calberio.repository.core.data.transport.trippreferences.TripPreferences
import com.`is`.android.AppTest
import com.`is`.android.views.MainCalbeRio
import fr.nornetor.core.itinerary.Itinerary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import kotlin.math.roundToInt

/**
 * Bike guidance after the start. Nothing that the app starts opens it (its roadmap entry and screens are absent):
 * the test drives the app's own BikeGuidingViewModel, from Koin, with the device south-west of the destination (the
 * app's location services keep the device of the run's first test that set one).
 */
@RunWith(RobolectricTestRunner::class)
class GuidingTest : AppTest() {

    /**
     * Returns the view model's result, success or error, once it is no longer null.
     */
    private fun guide(to: LatLng): Result<Itinerary> {
        val app = RuntimeEnvironment.getApplication()
        // The permission is granted before the app starts so that the guidance can read the
        // location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        loadKoinModules(module { single<BaseLocationServices> { FakeLocationServices.at(45.5000, -73.5700) } })
        launchAppWithoutScreen()
        // await runs the suspending update; the FAST bike profile sets the speed that the duration
        // check below relies on.
        await { getKoin().get<TripPreferences>().updateTripPlanner(TripPlanner(bikeProfile = TripPlanner.Profile.FAST)) }
        val viewModel = getKoin().get<BikeGuidingViewModel>()
        viewModel.guideTo(to)
        awaitUntil { viewModel.itinerary.value != null }
        return viewModel.itinerary.value!!
    }

    @Test
    fun theBikeGuidanceRidesTheServicesItineraryAndItsNotificationOpensTheApp() {
        // The destination is north-east of the fake location at 45.5000, -73.5700.
        val itinerary = (guide(LatLng(45.5090, -73.5600)) as Result.Success).data

        // east along the departure's parallel, then left (north) up the arrival's meridian
        assertEquals(listOf("HEAD", "TURN_LEFT", "ARRIVE"), itinerary.instructions.map { it.type })
        assertEquals("EAST", itinerary.instructions[0].direction)
        // The total distance is the sum of the instructions' distances.
        assertEquals(itinerary.instructions.sumOf { it.distance }, itinerary.distance)
        // 20 km/h is 20 / 3.6 ≈ 5.56 m/s, so 1000 m would take 180 s.
        assertEquals("the expert cyclist of the trip preferences rides at 20 km/h", (itinerary.distance / (20 / 3.6)).roundToInt(), itinerary.duration)
        // server.received logs each request as its method followed by its path.
        assertTrue("the guidance loads the itinerary found", "GET nornetor/api/v2/computedroutes/${itinerary.id}" in server.received)

        val app = RuntimeEnvironment.getApplication()
        // single fails unless exactly one notification was posted.
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("4", notification.channelId)
        val first = "Head east, then ride ${itinerary.instructions[0].distance} m"
        assertEquals(first, shadowOf(notification).contentText)
        // the voice speaks it once the device's speech engine is ready
        val voice = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Speech waits for the engine's init callback, so success is reported by hand here.
        voice.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(first, voice.lastSpokenText)
        notification.contentIntent.send()
        // Sending the content intent starts MainCalbeRio, which shows up as the next started
        // activity.
        assertEquals(MainCalbeRio::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun aDestinationOutOfTheServicesAreaHasNoItineraryAndStartsNoGuidance() {
        // A destination far outside the service area.
        val result = guide(LatLng(48.8566, 2.3522))

        // A missing route is reported as an error that wraps NoSuchElementException.
        assertTrue((result as Result.Error).exception is NoSuchElementException)
        assertTrue(server.received.none { it.startsWith("GET nornetor") })
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}
