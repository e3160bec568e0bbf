/*
 * Builds a JourneySettingsViewModel on Robolectric from three pieces: a network of five mode names
 * and three operators, trip preferences that keep the saved TripPlanner in a MutableStateFlow, and
 * a layouts repository whose journey options come from a Store over the lambda each test passes.
 * awaitItems pumps the main looper until the view model's items appear. rows flattens those items
 * into text, so a whole screen is compared in one assertEquals. The first test makes the options
 * fetch fail, so the network's own modes are listed. The second gives options, clicks switches and
 * reads back the excluded modes that were saved.
 */
package com.calberio.route.ui.settings

import com.`is`.android.testNetworkManager
import android.app.Application
import android.os.Looper
import android.view.ContextThemeWrapper
import androidx.preference.PreferenceManager
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.model.core.data.journey.TripPlanner
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.data.transport.trippreferences.TripPreferences
import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.calberio.route.domain.FetchJourneyOptionsUseCase
import com.calberio.route.domain.GetSettingsModesTripOptionsUseCase
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.webservice.core.data.route.options.JourneyOptionResponse
import com.calberio.webservice.core.data.route.options.JourneyOptionResponse.Section
import com.dropbox.android.external.store4.Fetcher
import com.google.android.material.switchmaterial.SwitchMaterial
import com.dropbox.android.external.store4.StoreBuilder
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The journey settings' rules: the sections of modes (the layouts' journey options, else the network's modes) and what a switch saves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JourneySettingsRulesTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The expected rows of the first test show how these are used: FEEDERPUBLICTRANSPORT gets no
     * row, and the MOTO operator, declared with Modes.SCOOTER, is shown on the FREEFLOATINGSCOOTER
     * switch.
     */
    private val networkManager = testNetworkManager(
        listOf("BUS", "TRAM", "FEEDERPUBLICTRANSPORT", "BIKESHARINGSTATION", "FREEFLOATINGSCOOTER"),
        listOf(operator("CALB", Modes.BUS), operator("VELO", Modes.BIKESHARINGSTATION), operator("MOTO", Modes.SCOOTER)),
    )

    /**
     * The display name "Operator $id" is the text the rows show in parentheses after a switch's
     * title.
     */
    private fun operator(id: String, mode: Modes) = AppNetwork.Operator(id, "Operator $id", "", null, listOf(mode), null, false)
    /**
     * Starts with TRAMWAY excluded, which is why the Tram row starts off and why every saved list
     * below begins with TRAMWAY.
     */
    private val saved = MutableStateFlow<TripPlanner?>(TripPlanner(excludedModes = listOf(Modes.TRAMWAY)))
    /**
     * Each update replaces the whole planner in saved, so reading saved.value after a click shows
     * exactly what the switch stored.
     */
    private val tripPreferences = object : TripPreferences {
        override val tripPlanner = saved
        override suspend fun updateTripPlanner(tripPlanner: TripPlanner) { saved.value = tripPlanner }
        override suspend fun clear() { saved.value = null }
    }

    /**
     * Makes a java.lang.reflect.Proxy of the interface T whose every call, whatever its arguments,
     * returns answer(method name). T must be an interface, and the answer must fit the called
     * method's return type or the call fails with a cast error.
     */
    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * The journey options reach the view model through both the layouts repository and
     * FetchJourneyOptionsUseCase, each fed by the same store.
     */
    private fun viewModel(options: () -> List<JourneyOptionResponse>): JourneySettingsViewModel {
        // The Store's key is Unit, and options() runs on each fetch, so a lambda that throws makes
        // the fetch fail.
        val store = StoreBuilder.from(Fetcher.of { _: Unit -> options() }).build()
        // Only getJourneyOptions is answered; any other call throws UnsupportedOperationException
        // with the method's name, so an unexpected use of the repository fails the test.
        val layouts = answering<LayoutsRepository> { if (it == "getJourneyOptions") store else throw UnsupportedOperationException(it) }
        // Unconfined on all three dispatchers starts the view model's coroutines in the calling
        // thread, with no thread pool between the click and the saved value.
        val unconfined = CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined)
        // The token repository throws on every call and the tag manager gets only nulls, so
        // neither can feed data into the items.
        return JourneySettingsViewModel(
            GetSettingsModesTripOptionsUseCase(networkManager), app.resources, unconfined, PreferenceManager.getDefaultSharedPreferences(app),
            androidx.work.impl.WorkManagerImpl(app, androidx.work.Configuration.Builder().build()),
            answering<TokenRepository> { throw UnsupportedOperationException(it) }, SDKTagManager(null, null, null, null, null, null),
            FetchJourneyOptionsUseCase(layouts, networkManager), null, null, layouts, tripPreferences,
        )
    }

    /**
     * Polls for up to 10 seconds: each round idles the main looper so posted work runs, then
     * sleeps 10 ms, until items has a value. If the time runs out, the !! throws a
     * NullPointerException.
     */
    private fun JourneySettingsViewModel.awaitItems(): List<SettingsItem> {
        val end = System.currentTimeMillis() + 10_000
        while (items.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return items.value!!
    }

    /**
     * A header becomes "# " plus its string; a switch becomes its title, then on or off, then its
     * description in parentheses. For example, a checked Bus switch with description "Operator
     * CALB" gives "Bus on (Operator CALB)". Any other item is shown by its id.
     */
    private fun List<SettingsItem>.rows() = map {
        when (it) {
            is SettingsItem.Header -> "# ${it.resource.getString(app)}"
            is SettingsItem.Switch -> "${it.title} ${if (it.checked) "on" else "off"}${it.description?.let { d -> " ($d)" } ?: ""}"
            else -> it.id
        }
    }

    @Test
    fun withoutTheLayoutsOptionsTheNetworksModesAreListedPublicTransportFirstWithTheirOperators() {
        // The options fetch fails with an IOException, so the sections come from the network's
        // modes instead.
        val items = viewModel { throw IOException("no journey options") }.awaitItems()
        assertEquals(
            listOf(
                "# Public transport", "Bus on (Operator CALB)", "Tram off",
                // the feeder mode is not offered; a scooter operator runs the free-floating scooters
                "# Other modes", "Bike sharing on (Operator VELO)", "FREEFLOATINGSCOOTER on (Operator MOTO)",
                "# Trip options", "Wheelchair accessible journeys off",
            ),
            items.rows()
        )
    }

    @Test
    fun aModeOfTheJourneyOptionsSwitchesTheModesItConnectsToWithIt() {
        // The BUS section names an operator GONE that the network does not have. BIKE connects to
        // BIKESHARINGSTATION, and PBIKE lists it too but has showChildren = false.
        val vm = viewModel {
            listOf(
                JourneyOptionResponse("Transport", listOf(Section("BUS", listOf("BUS"), listOf("CALB", "GONE")), Section("TRAM", listOf("TRAM")))),
                JourneyOptionResponse("Bike", listOf(
                    Section("BIKE", listOf("BIKE", "BIKESHARINGSTATION")),
                    Section("PBIKE", listOf("PBIKE", "BIKESHARINGSTATION"), showChildren = false),
                )),
            )
        }
        val items = vm.awaitItems()
        // GONE gets no description, and BIKE and PBIKE show no operator, since the network's
        // bike-sharing operator is not named in them.
        assertEquals(
            listOf("# Transport", "Bus on (Operator CALB)", "Tram off", "# Bike", "BIKE on", "PBIKE on", "# Trip options", "Wheelchair accessible journeys off"),
            items.rows()
        )
        // A real SwitchMaterial, themed so that it can be inflated, is passed as the clicked view.
        val switch = SwitchMaterial(ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents))
        val bike = items.filterIsInstance<SettingsItem.Switch>().first { it.id == "mode-BIKE" }
        // Switching BIKE off appends the mode and the modes its section connects to after the
        // saved TRAMWAY.
        bike.onClick(bike, switch)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Modes.TRAMWAY, Modes.BIKE, Modes.BIKESHARINGSTATION), saved.value!!.excludedModes)
        // Index 4 is the BIKE row, after two headers and two switches.
        assertEquals("BIKE off", vm.items.value!!.rows()[4])
        // switched on again, the bike and the modes it connects to are back; a mode shown without its children takes only itself
        vm.items.value!!.filterIsInstance<SettingsItem.Switch>().first { it.id == "mode-BIKE" }.let { it.onClick(it, switch) }
        // Items are read again from vm.items, because each change publishes a new list.
        val pbike = vm.items.value!!.filterIsInstance<SettingsItem.Switch>().first { it.id == "mode-PBIKE" }
        pbike.onClick(pbike, switch)
        shadowOf(Looper.getMainLooper()).idle()
        // PBIKE is saved alone, not with BIKESHARINGSTATION, because its section hides its
        // children; BIKE's earlier exclusions are gone after it was switched back on.
        assertEquals(listOf(Modes.TRAMWAY, Modes.PBIKE), saved.value!!.excludedModes)
    }
}
