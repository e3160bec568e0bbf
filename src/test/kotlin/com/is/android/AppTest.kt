package com.`is`.android

import android.os.Bundle
import android.os.Looper
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.calberio.commonservices.ApiAvailability
import com.calberio.commonservices.ConnectionResult
import com.calberio.location.BaseLocationServices
import com.calberio.location.FakeLocationServices
import com.calberio.maps.MapView
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import android.view.View
import androidx.fragment.app.Fragment
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import com.calberio.core.data.preferences.PreferenceKeys
import com.calberio.stub.InstantServer
import com.google.gson.JsonParser
import com.`is`.android.data.launchnews.datasource.LaunchNewsManager
import com.`is`.android.data.launchnews.model.LaunchNews
import java.io.File
import com.`is`.android.views.MainCalbeRio
import com.calberio.menu.menu.MenuFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Before
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import com.calberio.model.core.data.network.AppNetworkManager
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.stopKoin

/** Runs the app (ISApp, MainCalbeRio) against the server replacement, which the app finds through its server-address preference. */
abstract class AppTest {
    /**
     * One per test: started in startServer, stopped in stopAll.
     */
    protected val server = InstantServer()
    /**
     * Every launched controller, so stopAll can reach their view models and lifecycles.
     */
    private val launched = mutableListOf<ActivityController<MainCalbeRio>>()

    @Before
    fun startServer() {
        // Robolectric resets the Choreographer between tests, dropping a Compose frame still pending there: Compose's
        // main dispatcher, which keeps its state across tests, would wait for that frame and never draw again
        val compose = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        // Private fields read by reflection: if they are renamed, getDeclaredField throws and
        // every test fails here.
        listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach {
            AndroidUiDispatcher::class.java.getDeclaredField(it).apply { isAccessible = true }.setBoolean(compose, false)
        }
        // WorkManager keeps its instance (and its database, in the previous test's files) across tests: this test's app gets its own
        val app = RuntimeEnvironment.getApplication() as ISApp
        androidx.work.impl.WorkManagerImpl.setDelegate(androidx.work.impl.WorkManagerImpl(app, app.workManagerConfiguration))
        // Robolectric doesn't start the manifest's content providers: Firebase is set up here as FirebaseInitProvider does it
        com.google.firebase.FirebaseApp.initializeApp(app)
        server.start()
        // The address is stored before any launch, since the app reads it at start.
        pointAppAt(server.url)
    }

    @After
    fun stopAll() {
        // the activities' coroutines end here, not in the next test's app
        try {
            // Jobs are gathered before the stores are cleared, since clearing removes the view
            // models that hold them.
            val jobs = launched.flatMap {
                val stores = screensOf(it.get().supportFragmentManager.fragments).map { f -> f.viewModelStore } + it.get().viewModelStore
                val owners = screensOf(it.get().supportFragmentManager.fragments).flatMap { f -> listOfNotNull(f, f.viewLifecycleOwnerLiveData.value) } + it.get()
                stores.flatMap { store -> store.keys().mapNotNull { key -> store[key]?.viewModelScope?.coroutineContext?.get(Job) } } +
                    owners.map { owner -> owner.lifecycleScope.coroutineContext[Job]!! }
            }
            // cancelled first: a coroutine that resumes at once on its cancellation does not run inside a store's clearing
            jobs.forEach { it.cancel() }
            launched.forEach {
                screensOf(it.get().supportFragmentManager.fragments).forEach { f -> f.viewModelStore.clear() }
                it.get().viewModelStore.clear()
            }
            // a cancelled coroutine that still resumes (its work swallowed the cancellation) ends here, with this test's app
            val end = System.currentTimeMillis() + 10_000
            // Waits at most 10 s. Jobs still running after that are left, and the teardown goes
            // on.
            while (jobs.any { !it.isCompleted } && System.currentTimeMillis() < end) {
                // Idling runs continuations posted to the main thread. The sleep gives background
                // threads time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
            }
        } finally {
            // a failure above stays this test's: the next test starts its own app
            server.stop()
            // Also drops modules that launchAtHome loaded, so the next test starts its own Koin.
            stopKoin()
            // Coil keeps its image loader (with this test's application) across tests
            coil.Coil.reset()
        }
    }

    /**
     * commit() writes synchronously, so the address is in place before the app starts.
     */
    protected fun pointAppAt(address: String) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .edit().putString(PreferenceKeys.KEY_ADDRESS_IP, address).commit()
    }

    /**
     * Starts MainCalbeRio, restored from [savedState] when given (as in a new process); unless [launchNewsSeen] is false,
     * the device has already shown the server's launch news.
     */
    protected fun launch(launchNewsSeen: Boolean = true, savedState: Bundle? = null): MainCalbeRio {
        // Marks every news id in the stub file as seen, so no news screen comes up. The path is
        // relative to the working directory.
        if (launchNewsSeen) JsonParser.parseString(File("stubs/data/launch.json").readText()).asJsonObject["launchNews"].asJsonArray
            .forEach { LaunchNewsManager.insert(LaunchNews(it.asJsonObject["id"].asString, null, null, 0, null, null)) }
        val controller = Robolectric.buildActivity(MainCalbeRio::class.java)
        // A saved Bundle reaches onCreate as restored state. The controller is kept for stopAll.
        return (if (savedState == null) controller.setup() else controller.setup(savedState)).also { launched += it }.get()
    }

    /** Opens the menu from the bottom bar, once the bar shows (the start flow done, the network loaded). */
    protected fun openMenu(activity: MainCalbeRio) {
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        awaitUntil { bar.isShown }
        // The item is found by its title, not its id. first() throws if no item has that title.
        bar.selectedItemId = (0 until bar.menu.size()).map { bar.menu.getItem(it) }.first { it.title == activity.getString(R.string.menu_item_menu) }.itemId
        // Waits for the menu's compose content too, not only its fragment.
        awaitUntil { activity.supportFragmentManager.fragments.any { it is MenuFragment } && composeTexts(activity.window.decorView).isNotEmpty() }
    }

    /** Opens the route screen from the menu's itinerary entry, once its journey request is ready. */
    protected fun openRoute(activity: MainCalbeRio): com.calberio.route.ui.RouteFragment {
        openMenu(activity)
        clickComposeText(activity.window.decorView, activity.getString(R.string.menu_item_itinerary))
        var route: com.calberio.route.ui.RouteFragment? = null
        awaitUntil {
            // A fragment without a view is not yet usable.
            route = activity.supportFragmentManager.fragments.filterIsInstance<com.calberio.route.ui.RouteFragment>().firstOrNull()?.takeIf { it.view != null }
            route?.viewModel?.journeyRequestLiveData?.value != null
        }
        return route!!
    }

    protected fun visibleTexts(view: View): List<String> = when {
        // A hidden view hides all its children's texts.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts of the compose views under [view], a text a clickable element (its own and its children's). */
    protected fun composeTexts(view: View): List<String> = semanticsNodes(view).mapNotNull { node ->
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }
    }

    /** The texts that the app bar's toolbar draws (its title and subtitle, laid out with room to show). */
    protected fun appBarTexts(activity: MainCalbeRio): List<String> = activity.findViewById<ViewGroup>(R.id.toolbar).let { bar ->
        (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<TextView>().filter { it.isShown && it.width > 0 }.map { it.text.toString() }
    }

    /** Clicks the compose element under [view] that shows [text]. */
    protected fun clickComposeText(view: View, text: String) {
        val node = semanticsNodes(view).first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        // Fails if no node shows the text or the node has no click action.
        checkNotNull(node.config[SemanticsActions.OnClick].action).invoke()
    }

    @OptIn(ExperimentalComposeUiApi::class)
    protected fun semanticsNodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.measureAndLayoutForTest().let { _ -> generateSequence(listOf(view.semanticsOwner.rootSemanticsNode)) { nodes -> nodes.flatMap { it.children }.ifEmpty { null } }.flatten().toList() }
        is ViewGroup -> (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper until [done] holds, while the app's background work (network calls) goes on (the first app of a run is slow to start). */
    protected fun awaitUntil(timeoutMillis: Long = 60_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done()) {
            // The requests the server got show how far the app came.
            check(System.currentTimeMillis() < end) { "timed out; server received ${server.received}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** The screens under [fragments], with their own view models (whose coroutines would otherwise resume in the next test, before its app starts). */
    private fun screensOf(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { screensOf(it.childFragmentManager.fragments) + it }

    /** The maps that the app made (the fake map stand-in), the latest last. */
    protected val homeMaps = mutableListOf<com.calberio.maps.FakeMapView>()

    /** Starts the app at its home on the fake map, the user by the Complexe Desjardins on a device with the map services. */
    protected fun launchAtHome(): MainCalbeRio {
        // Granted before launch so the home can locate the user at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        loadKoinModules(module {
            // A factory, so every map view made is recorded, in creation order.
            factory<MapView>(named(MapView.MAP_VIEW_KOIN_QUALIFIER)) { (context: Context) -> com.calberio.maps.FakeMapView(context).also { homeMaps += it } }
            single<BaseLocationServices> { FakeLocationServices.at(45.5060, -73.5650) }
            // Reports the map services as available so the home uses the map.
            single<ApiAvailability> { object : ApiAvailability { override fun areServicesAvailable(context: Context) = ConnectionResult.SUCCESS } }
        })
        val activity = launch()
        awaitUntil { activity.supportFragmentManager.fragments.any { it is com.calberio.homearoundme.ui.home.HomeFragment && it.isResumed } }
        return activity
    }

    /** Opens the around-me list by the "Add" of the "My stations" widget (the button beside its title), once it lists places. */
    protected fun openAroundMeList(activity: MainCalbeRio): () -> RecyclerView {
        val root = activity.window.decorView
        val texts = { semanticsNodes(root).filter { SemanticsProperties.Text in it.config } }
        fun text(node: SemanticsNode) = node.config[SemanticsProperties.Text].joinToString(" ") { it.text }
        // The "Add" button is the text node right after the "My stations" title.
        awaitUntil { texts().map(::text).let { it.getOrNull(it.indexOf("My stations") + 1) == "Add" } }
        val add = texts().let { nodes -> nodes[nodes.indexOfFirst { text(it) == "My stations" } + 1] }
        checkNotNull(add.config[SemanticsActions.OnClick].action).invoke()
        // A lambda, so each call finds the list currently shown.
        val list = { activity.findViewById<RecyclerView>(com.calberio.homearoundme.R.id.around_me_list) }
        awaitUntil { (list()?.adapter?.itemCount ?: 0) > 2 }
        return list
    }

    /** Starts the app and waits for its network, without opening a screen. */
    protected fun launchAppWithoutScreen() {
        launch()
        awaitNetwork()
    }

    /** Waits for the start flow to load the app's network. */
    protected fun awaitNetwork() = awaitUntil { runCatching { getKoin().get<AppNetworkManager>().id }.getOrNull() == 33 }

    /** Runs [block] off the main thread while the main looper goes on. */
    @OptIn(ExperimentalCoroutinesApi::class, DelicateCoroutinesApi::class)
    protected fun <T> await(block: suspend () -> T): T {
        // Runs on IO so the main looper, pumped by awaitUntil, stays free for main-thread work the
        // block waits on.
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        awaitUntil { result.isCompleted }
        // Rethrows the block's failure, if any.
        return result.getCompleted()
    }

    /** The row of the settings list under [this] that shows [text]. */
    protected fun View.rowOf(text: String): View {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        var row = find(this) ?: error("no \"$text\" in ${visibleTexts(this)}")
        // Climbs to the row that is a direct child of the RecyclerView. The cast fails if the text
        // has no RecyclerView above it.
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    /** Opens the developer settings as a user does: Menu, Settings, then its "Developer settings" row. */
    protected fun openDeveloperSettings(activity: MainCalbeRio) {
        val root = activity.window.decorView
        openMenu(activity)
        clickComposeText(root, activity.getString(R.string.menu_item_settings))
        awaitUntil { "Developer settings" in visibleTexts(root) }
        root.rowOf("Developer settings").performClick()
        awaitUntil { "Features" in visibleTexts(root) }
    }
}
