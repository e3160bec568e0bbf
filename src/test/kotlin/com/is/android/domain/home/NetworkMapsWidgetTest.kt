/*
 * Covers the home's network-plans section in two ways. The first launches the app with Koin
 * handing out FakeMapView and ShadowPdfProcessor handling PDFs, lists the plans and opens one
 * through MapDownloaderService. The second calls GetNetworkMapsUseCase.toSection directly, which
 * turns a plans result into a section of cards, or into no section.
 */
package com.`is`.android.domain.home

import android.content.Context
import androidx.appcompat.widget.Toolbar
import com.calberio.coilpdf.ShadowPdfProcessor
import com.calberio.core.utilities.result.Result
import com.calberio.feature.transport.networkplans.domain.MapDownloaderService
import com.calberio.feature.transport.networkplans.domain.NetworkPlan
import com.calberio.feature.transport.networkplans.domain.Plan
import com.calberio.feature.transport.networkplans.ui.NetworkSchematicPlanFragment
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.homearoundme.widgets.ui.NetworkMapWidget
import com.calberio.maps.FakeMapView
import com.calberio.maps.MapView
import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.model.feature.homearoundme.DataSection
import com.`is`.android.AppTest
import com.`is`.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfProcessor::class])
class NetworkMapsWidgetTest : AppTest() {

    @Test
    fun theHomeListsTheNetworksGeneralPlansAndATapOpensThePlanAndTheSavedJourneysShowTheirPlaceholder() {
        // The map view comes from a Koin factory that takes the context as a parameter, and
        // overriding it before launch makes every map created afterwards a FakeMapView.
        loadKoinModules(module { factory<MapView>(named(MapView.MAP_VIEW_KOIN_QUALIFIER)) { (context: Context) -> FakeMapView(context) } })
        val activity = launch()
        awaitUntil { activity.supportFragmentManager.fragments.any { it is HomeFragment && it.isResumed } }
        val root = activity.window.decorView
        awaitUntil { "Plan du tramway" in composeTexts(root) && "Save a journey to find it here" in composeTexts(root) }
        val texts = composeTexts(root)
        // Slicing the texts between the Network plans and My stations headings isolates this
        // section's cards in screen order.
        assertEquals("the first tab's (General) plans", listOf("Plan du réseau", "Plan du tramway"),
            texts.subList(texts.indexOf("Network plans") + 1, texts.indexOf("My stations")))
        assertEquals("nothing keeps a journey: the layout's placeholder and its search button",
            listOf("My journeys", "Search", "Save a journey to find it here"),
            texts.subList(texts.indexOf("My journeys"), texts.indexOf("Save a journey to find it here") + 1))

        clickComposeText(root, "Plan du réseau")
        // The tap starts MapDownloaderService instead of opening the plan. Robolectric records the
        // intent without running the service, so the service is created and given the intent by
        // hand.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(MapDownloaderService::class.java.name, intent.component?.className)
        Robolectric.buildService(MapDownloaderService::class.java, intent).create().startCommand(0, 1)
        awaitUntil { activity.supportFragmentManager.fragments.lastOrNull() is NetworkSchematicPlanFragment }
        awaitUntil { activity.findViewById<Toolbar>(R.id.toolbar).title == "Plan du réseau" }
        // The plan's PDF must have been requested from the server.
        assertTrue("GET plans/files/plan-reseau.pdf" in server.received)
    }

    @Test
    fun aPlanOrAGroupIsACardAndNoPlanOrAnErrorGivesNoSection() {
        val useCase = GetNetworkMapsUseCase()
        val plan = Plan("http://x/plan.pdf", "Plan du réseau", null, null, null, null)
        // A group card is labelled with the group's name and a plan card with the plan's title.
        // NoResult entries are dropped.
        val section = useCase.toSection(Result.Success(listOf(
            NetworkPlan.GroupItem(PlanInfo.Source.LOCAL, "Secteur Nord", listOf(plan)), NetworkPlan.PlanItem(plan), NetworkPlan.NoResult,
        )))
        assertEquals(listOf("Secteur Nord", "Plan du réseau"), (section as DataSection).cards.map { (it as NetworkMapWidget).label })
        // A list holding only NoResult gives no section rather than an empty one, and so does an
        // error.
        assertNull(useCase.toSection(Result.Success(listOf(NetworkPlan.NoResult))))
        assertNull(useCase.toSection(Result.Error(Exception("offline"))))
    }
}
