/*
 * Runs the network-plans screen end to end in the app against the test server: it opens the menu,
 * taps "Network maps", waits for the tabbed pages and checks their titles and rows. It then opens
 * a PDF plan by running MapDownloaderService by hand and checks the pixels of the rendered bitmap.
 * Finally it goes back and opens the same plan again, and checks that the server saw only one
 * download of the file. Native graphics mode and the shadowed PDF processor let the page be drawn
 * into a real bitmap.
 */
package com.calberio.feature.transport.networkplans

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.calberio.coilpdf.ShadowPdfProcessor
import com.calberio.feature.transport.networkplans.domain.MapDownloaderService
import com.calberio.feature.transport.networkplans.ui.NetworkPlansTabFragment
import com.calberio.feature.transport.networkplans.ui.NetworkSchematicPlanFragment
import com.calberio.core.utilities.fragment.ViewPagerTabFragment
import com.`is`.android.AppTest
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowPdfProcessor::class])
class NetworkPlansTest : AppTest() {

    @Test
    fun thePlansEntryListsTheServersPlansBySourceAndAPdfPlanIsDownloadedOnceAndRendered() {
        val activity = launch()
        openMenu(activity)
        clickComposeText(activity.window.decorView, "Network maps")
        val pages = awaitPages(activity)
        // One tab per source, in this order.
        assertEquals(listOf("General", "Local", "Regional"), (0 until pages.count).map { pages.getPageTitle(it).toString() })
        // The pages load on their own, so the test waits until both have their first rows.
        awaitUntil { "Plan du réseau" in texts(pages.page(0)) && "Secteur Nord" in texts(pages.page(1)) }
        assertEquals(listOf("Plan du réseau", "Plan du tramway"), texts(pages.page(0)).filter { it.startsWith("Plan") })
        // The Local page shows only the group names, one row for each group.
        assertEquals("the local plans are grouped by name", listOf("Secteur Nord", "Secteur Sud"), texts(pages.page(1)))
        // server.received records each request as "METHOD path".
        assertTrue("GET InstantCore/v3/networks/33/maps" in server.received)

        val firstBitmap = openPlan(activity, pages, "Plan du réseau")
        val pixels = IntArray(firstBitmap.width * firstBitmap.height).also { firstBitmap.getPixels(it, 0, firstBitmap.width, 0, 0, firstBitmap.width, firstBitmap.height) }
        // A blank page would have a single colour; the plan's bands add more.
        assertTrue("the page is drawn: white with the bands of the plan", pixels.toSet().size > 1)
        assertTrue("the first band is the network's blue", 0xFF0055A4.toInt() in pixels.toSet())
        // Opening the plan for the first time downloads the file exactly once.
        assertEquals(1, server.received.count { it == "GET plans/files/plan-reseau.pdf" })

        // Going back rebuilds the tab pages, so the adapter is fetched again before the second
        // opening.
        activity.navController.popBack()
        openPlan(activity, awaitPages(activity), "Plan du réseau")
        assertEquals("the second opening reads the file on disk", 1, server.received.count { it == "GET plans/files/plan-reseau.pdf" })
    }

    /**
     * The tab fragment is a child of the activity's top fragment; the loop waits until it exists
     * and has a view, then returns its pager's adapter.
     */
    private fun awaitPages(activity: MainCalbeRio): ViewPagerTabFragment.NavigationAdapter {
        var tabs: NetworkPlansTabFragment? = null
        awaitUntil {
            tabs = activity.supportFragmentManager.fragments.lastOrNull()?.childFragmentManager?.fragments
                ?.filterIsInstance<NetworkPlansTabFragment>()?.firstOrNull()?.takeIf { it.view != null }
            tabs != null
        }
        return tabs!!.pager.adapter as ViewPagerTabFragment.NavigationAdapter
    }

    /**
     * Null while the page's fragment or its view has not been created yet.
     */
    private fun ViewPagerTabFragment.NavigationAdapter.page(position: Int): View? = getFragment(position)?.view

    /** Taps the row of the plan [label], runs the download service that it starts and waits for the plan's image. */
    private fun openPlan(activity: MainCalbeRio, pages: ViewPagerTabFragment.NavigationAdapter, label: String): android.graphics.Bitmap {
        // The plans here are on the General page, page 0.
        val list = pages.page(0) as RecyclerView
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { label in texts(it) }
        row.performClick()
        // The tap only starts the service; Robolectric records its intent, and the test runs the
        // service by hand with flags 0 and start id 1.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(MapDownloaderService::class.java.name, intent.component?.className)
        Robolectric.buildService(MapDownloaderService::class.java, intent).create().startCommand(0, 1)
        var image: ImageView? = null
        awaitUntil {
            // The plan screen's root view is the ImageView, and it is ready once its drawable is a
            // bitmap.
            image = (activity.supportFragmentManager.fragments.lastOrNull() as? NetworkSchematicPlanFragment)?.view as? ImageView
            image?.drawable is BitmapDrawable
        }
        assertEquals(label, activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertTrue("the app bar shows the plan's title", label in appBarTexts(activity))
        return (image!!.drawable as BitmapDrawable).bitmap
    }

    /**
     * Collects the non-empty texts of every TextView under view, depth first, in child order.
     */
    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
