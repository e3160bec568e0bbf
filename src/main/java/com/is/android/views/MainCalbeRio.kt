package com.`is`.android.views

import android.content.SharedPreferences
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import com.calberio.core.ui.generic.GenericErrorFragment
import com.calberio.core.util.getFragmentWithFullName
import com.calberio.navigation.bottomsheet.BottomSheetFlowListener
import com.`is`.android.domain.shortcuts.AppShortcutIntentHandler
import com.`is`.android.domain.shortcuts.AppShortcutUpdater
import com.`is`.android.infrastructure.config.FCMConfig
import com.`is`.android.views.user.UserViewModel
import kotlinx.coroutines.flow.launchIn
import androidx.core.view.isVisible
import androidx.core.view.children
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ncapdevi.fragnav.TabLayoutOptions
import androidx.lifecycle.lifecycleScope
import com.calberio.commonservices.ApiAvailability
import com.calberio.commonservices.ConnectionResult
import com.calberio.log.Timber
import com.calberio.instantbase.rocket.RocketView
import com.calberio.instantbase.rocket.ui.RocketHubViewModel
import com.calberio.menu.bottommenu.BottomMenuViewModel
import com.calberio.menu.bottommenu.data.model.BottomMenuItem
import com.calberio.menu.settings.general.SettingsViewModel
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getKoin
import androidx.appcompat.widget.Toolbar
import com.calberio.sdk.result.observeEvent
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.snackbar.Snackbar
import com.`is`.android.R
import com.`is`.android.data.launchnews.LaunchNewsRepository
import com.`is`.android.views.base.BaseActivity
import com.`is`.android.views.launchnews.LaunchNewsFragment
import com.ncapdevi.fragnav.NavComponentOptions
import com.ncapdevi.fragnav.NavController
import com.ncapdevi.fragnav.NavListener
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import kotlin.reflect.KClass

/** The app's main activity: runs the start flow, then hosts the app's screens. */
class MainCalbeRio : BaseActivity(), NavListener, BottomSheetFlowListener {

    private val mainActivityViewModel: MainActivityViewModel by lazy {
        MainCalbeRioSpecialInlinedViewModelDefaultClosure6(this, null, MainCalbeRioSpecialInlinedViewModelDefaultClosure5(this), null)
            .invoke() as MainActivityViewModel
    }

    private val bottomMenuViewModel: BottomMenuViewModel by lazy {
        MainCalbeRioSpecialInlinedViewModelDefaultClosure4(this, null, MainCalbeRioSpecialInlinedViewModelDefaultClosure3(this), null)
            .invoke() as BottomMenuViewModel
    }

    private val apiAvailability: ApiAvailability by lazy { MainCalbeRioSpecialInlinedInjectDefaultClosure(this, null, null).invoke() as ApiAvailability }

    private val dispatcherProvider: CoroutinesDispatcherProvider by lazy {
        MainCalbeRioSpecialInlinedInjectDefaultClosure4(this, null, null).invoke() as CoroutinesDispatcherProvider
    }

    private val preferences: SharedPreferences by lazy {
        MainCalbeRioSpecialInlinedInjectDefaultClosure2(this, null, null).invoke() as SharedPreferences
    }

    private val appShortcutIntentHandler: AppShortcutIntentHandler by lazy {
        MainCalbeRioSpecialInlinedInjectDefaultClosure6(this, null, null).invoke() as AppShortcutIntentHandler
    }

    private val fcmConfig: FCMConfig by lazy { MainCalbeRioSpecialInlinedInjectDefaultClosure5(this, null, null).invoke() as FCMConfig }

    private val userViewModel: UserViewModel by lazy {
        MainCalbeRioSpecialInlinedViewModelDefaultClosure8(this, null, MainCalbeRioSpecialInlinedViewModelDefaultClosure7(this), null)
            .invoke() as UserViewModel
    }

    private val rocketView: RocketView by lazy { MainCalbeRioSpecialInlinedInjectDefaultClosure3(this, null, null).invoke() as RocketView }

    private val rocketHubViewModel: RocketHubViewModel by lazy {
        MainCalbeRioSpecialInlinedViewModelDefaultClosure2(this, null, MainCalbeRioSpecialInlinedViewModelDefaultClosure(this), null)
            .invoke() as RocketHubViewModel
    }

    override lateinit var navController: NavController
        private set

    private lateinit var toolbar: Toolbar

    private var tabLayoutMediator: TabLayoutMediator? = null

    private var bottomBarShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        navController = NavController(
            this,
            R.id.fragment_container,
            findViewById<AppBarLayout>(R.id.app_bar),
            findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
        )
        // the current screen answers the back first: the activity goes back only when it returns true
        onBackPressedDispatcher.addCallback(this) {
            if (currentScreen()?.onBackPressed() == false) return@addCallback
            isEnabled = false
            onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
        if (!mainActivityViewModel.isDeviceAllowed) {
            finish()
            return
        }
        // each step of the start flow pops itself when done: pushed last first, the first step shows on top
        mainActivityViewModel.startFlow.observeEvent(this) { steps ->
            steps.asReversed().forEach { navController.navigate(it) }
        }
        mainActivityViewModel.startFlowDone.observe(this) { showBottomBar() }
        if (apiAvailability.areServicesAvailable(this) != ConnectionResult.SUCCESS) Timber.w("Google Play services are not available")
        mainActivityViewModel.network.observe(this) { network ->
            supportActionBar?.subtitle = network.name
            showBottomBar()
        }
        mainActivityViewModel.networkError.observeEvent(this) {
            Snackbar.make(findViewById(R.id.fragment_container), R.string.error_network_not_connected, Snackbar.LENGTH_INDEFINITE).show()
        }
        // a view model that never configured the start flow (first launch, or restored after the process was killed) runs it
        if (savedInstanceState == null || mainActivityViewModel.startFlow.value == null) {
            mainActivityViewModel.initTagDebug(this, preferences.getBoolean(SettingsViewModel.PREF_TAG_DEBUGGERS_ENABLED, false))
            mainActivityViewModel.configureStartFlow()
            mainActivityViewModel.configureAppStart(this)
        }
    }

    /**
     * The bottom bar of the menu's bottomBarItems, once the start flow is done and the network loaded; its first
     * item's screen is the root of the navigation.
     */
    private fun showBottomBar() {
        val bar = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        if (mainActivityViewModel.startFlowDone.value != true || mainActivityViewModel.network.value == null || bottomBarShown) return
        bottomBarShown = true
        // the push token goes to the backend for the signed-in user (the user's data needs the network loaded)
        userViewModel.userLogged.observe(this) { logged -> if (logged) fcmConfig.updateToken() }
        // posted, not run at once: the start flow's last step may end it inside a fragment transaction, where setRoot can't run
        lifecycleScope.launch(dispatcherProvider.main) {
            withContext(dispatcherProvider.io) { bottomMenuViewModel.bottomMenuItems }
            val items = bottomMenuViewModel.getBottomBarFragments(getKoin(), bar.menu, this@MainCalbeRio)
            val (first, root) = items.firstOrNull { it.first.isEnabled } ?: return@launch
            bar.isVisible = true
            // the screens end above the bar: the current one is told its height as the bar is laid out
            bar.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> currentScreen()?.bottomHeightSet(bar.height) }
            navController.setRoot(root)
            // the rocket button stands in the bar's ROCKET space and opens (or closes) the rocket hub
            if (bottomMenuViewModel.bottomMenuItems.any { it is BottomMenuItem.RocketSpacing }) rocketView.attach(bar) {
                if (rocketView.isPrimaryActionViewShown) rocketHubViewModel.closePrimaryActionView() else rocketView.showPrimaryActionView(navController)
            }
            bar.setOnItemSelectedListener { item ->
                navController.popToRoot()
                item == first || bottomMenuViewModel.onItemClicked(item.order, navController, bar.menu)
            }
            handleShortcut(intent)
            // the app's shortcuts follow the layouts' appShortcuts
            AppShortcutUpdater(getKoin().get(), getKoin().get())(this@MainCalbeRio).launchIn(this)
            // a launch news not seen yet shows over the first screen
            if (withContext(dispatcherProvider.io) { getKoin().get<LaunchNewsRepository>().hasNewsImage() } != null) {
                navController.navigate(LaunchNewsFragment::class)
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        if (bottomBarShown) mainActivityViewModel.checkLayoutFreshness()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (bottomBarShown) handleShortcut(intent)
    }

    /** The app was opened from one of its shortcuts: runs the server action that it carries. */
    private fun handleShortcut(intent: Intent) {
        appShortcutIntentHandler.attemptHandle(intent, lifecycleScope, lifecycleScope, navController, this, this, null, null, null)
    }

    /** The screens of a bottom-sheet flow are pushed on the navigation, the first on top; they share this activity's view models. */
    override val bottomSheetNavigation: ViewModelStoreOwner get() = this

    override fun startFlow(fragments: List<Fragment>) = fragments.asReversed().forEach { navController.navigate(it) }

    override fun displayFeatureFragmentInBottomSheet(fragmentName: String, bundle: Bundle?) {
        navController.navigate(getFragmentWithFullName(fragmentName)?.newInstance() ?: GenericErrorFragment(), bundle)
    }

    override fun fragmentResumed(fragment: NavigationFragment, enableAnimations: Boolean) {
        // the bars follow the navigation's current screen, not the pages or parts inside it
        if (fragment !== currentScreen()) return
        showToolbar(fragment.hasToolbar())
        showTabLayout(fragment.hasTabLayout())
        fragment.bottomHeightSet(findViewById<BottomNavigationView>(R.id.bottom_navigation).let { if (it.isVisible) it.height else 0 })
    }

    /** The navigation's current screen. */
    private fun currentScreen() = navController.getFragmentAt(navController.size - 1) as? NavigationFragment

    /** The tabs of the screen's pager as its options describe them; hidden for a screen without. */
    private fun showTabLayout(options: TabLayoutOptions?) {
        val tabs = findViewById<TabLayout>(R.id.tab_layout)
        tabLayoutMediator?.detach()
        tabs.setupWithViewPager(null)
        tabs.isVisible = options?.enabled == true
        if (options == null || !options.enabled) return
        options.mode?.let { tabs.tabMode = it }
        options.backgroundColor?.let { tabs.setBackgroundColor(it) }
        options.textNormalAndSelectedColors?.let { (normal, selected) -> tabs.setTabTextColors(normal, selected) }
        options.indicatorColor?.let { tabs.setSelectedTabIndicatorColor(it) }
        val strategy = options.tabConfigurationStrategy
        // a ViewPager2 through a TabLayoutMediator; the ViewPager of ViewPagerTabFragment gives its pages' titles
        tabLayoutMediator = options.viewPager2?.let { TabLayoutMediator(tabs, it, strategy ?: TabLayoutMediator.TabConfigurationStrategy { _, _ -> }).apply { attach() } }
        options.viewPager?.let { pager ->
            tabs.setupWithViewPager(pager)
            if (strategy != null) for (i in 0 until tabs.tabCount) strategy.onConfigureTab(tabs.getTabAt(i)!!, i)
        }
        for (i in 0 until tabs.tabCount) tabs.getTabAt(i)!!.view.children.filterIsInstance<TextView>().forEach { it.isAllCaps = options.allCaps }
    }

    override fun updateNavComponent(option: NavComponentOptions, clazz: KClass<out NavComponentOptions>?) {
        if (option is ToolbarOptions) showToolbar(option)
    }

    private fun showToolbar(options: ToolbarOptions?) {
        toolbar.title = options?.title ?: getString(R.string.app_name)
        toolbar.subtitle = options?.subTitle ?: mainActivityViewModel.network.value?.name
    }
}
