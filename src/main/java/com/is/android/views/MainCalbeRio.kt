package com.`is`.android.views

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.calberio.commonservices.ApiAvailability
import com.calberio.commonservices.ConnectionResult
import com.calberio.log.Timber
import com.calberio.menu.bottommenu.BottomMenuViewModel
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
import com.`is`.android.views.base.BaseActivity
import com.ncapdevi.fragnav.NavComponentOptions
import com.ncapdevi.fragnav.NavController
import com.ncapdevi.fragnav.NavListener
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import kotlin.reflect.KClass

/** The app's main activity: runs the start flow, then hosts the app's screens. */
class MainCalbeRio : BaseActivity(), NavListener {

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

    override lateinit var navController: NavController
        private set

    private lateinit var toolbar: Toolbar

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
        if (savedInstanceState == null) {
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
        lifecycleScope.launch {
            withContext(dispatcherProvider.io) { bottomMenuViewModel.bottomMenuItems }
            val items = bottomMenuViewModel.getBottomBarFragments(getKoin(), bar.menu, this@MainCalbeRio)
            val (first, root) = items.firstOrNull { it.first.isEnabled } ?: return@launch
            bar.isVisible = true
            navController.setRoot(root)
            bar.setOnItemSelectedListener { item ->
                navController.popToRoot()
                item == first || bottomMenuViewModel.onItemClicked(item.order, navController, bar.menu)
            }
        }
    }

    override fun fragmentResumed(fragment: NavigationFragment, enableAnimations: Boolean) {
        showToolbar(fragment.hasToolbar())
    }

    override fun updateNavComponent(option: NavComponentOptions, clazz: KClass<out NavComponentOptions>?) {
        if (option is ToolbarOptions) showToolbar(option)
    }

    private fun showToolbar(options: ToolbarOptions?) {
        toolbar.title = options?.title ?: getString(R.string.app_name)
        toolbar.subtitle = options?.subTitle ?: mainActivityViewModel.network.value?.name
    }
}
