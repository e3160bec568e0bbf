/*
 * Schedules screen: a tab fragment whose ViewPager holds one page per schedule tab, built from the
 * network's schedule layouts. buildAdapter turns those layout strings into ScheduleTab values and
 * keeps the adapter for later calls. setupPager attaches a page listener that sends an analytics
 * event for line pages, and starts the first favorites check. Both favorite-count events and
 * onResume can move the pager off the favorites tab. pagerSwitchedFavoriteTab makes the onResume
 * check wait until setupPager has run once.
 */
package com.`is`.android.views.schedules

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.calberio.core.utilities.fragment.ViewPagerTabFragment
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.sdk.result.observeEvent
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents
import com.`is`.android.Contents
import com.`is`.android.R
import com.`is`.android.domain.favorites.FavoritesManager
import com.`is`.android.domain.favorites.favSchedules
import com.`is`.android.sharedextensions.hasParameter
import com.`is`.android.views.schedules.lines.v2.LinesFragment
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.TabLayoutOptions
import com.ncapdevi.fragnav.ToolbarOptions
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SchedulesTabFragment : ViewPagerTabFragment() {


    companion object {
        const val TAB_CONTEXT = "tab_context"

        fun newInstance() = SchedulesTabFragment()
    }

    override fun getBotPaddingViews(): List<View> {
        return emptyList()
    }

    override fun setUpTabIcons() {
    }

    private val sdkTagManager by inject<SDKTagManager>()
    override fun hasToolbar(): ToolbarOptions =
        ToolbarOptions(
            title = getString(R.string.bottom_bar_item_schedules)
        )

    override fun provideTabLayoutOptions(): TabLayoutOptions.Builder {
        // When the schedules_tabs_icon flag is set, a fresh builder with only the schedules
        // indicator colour is used; otherwise the base class options apply unchanged.
        return if (requireContext().hasParameter(R.bool.schedules_tabs_icon)) TabLayoutOptions.Builder()
            .setIndicatorColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.schedules_tab_indicator_color
                )
            )
        else
            super.provideTabLayoutOptions()
    }

    /**
     * Assigned only in buildAdapter, so bottomHeightSet checks isInitialized before using it.
     */
    private lateinit var adapter: ModePagerAdapter

    val favoritesManager by inject<FavoritesManager>()
    private val viewModel by viewModel<SchedulesTabFragmentViewModel>()

    /**
     * Set by the first setupPager call; until then onResume skips the favorites check, so it
     * cannot run before the pager exists.
     */
    private var pagerSwitchedFavoriteTab = false

    // Tracks the mode of the selected lines tab
    private val pageChangedListener: ViewPager.OnPageChangeListener =
        object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {

                // getFragment can return null for a page with no fragment yet; nothing is tracked
                // in that case.
                adapter.getFragment(position)?.let { selectedFragment ->
                    when (selectedFragment) {
                        is LinesFragment -> {
                            // Only the first selected mode is reported; with no selected modes or
                            // a null mode, no event is sent. The event name joins the schedules
                            // prefix, the welcome prefix and the lowercased mode label.
                            selectedFragment.selectedModes.firstOrNull()?.mode?.let {
                                sdkTagManager.track(
                                    XitiChapters.SCHEDULES_PREFIX.value + XitiEvents.WELCOME_PREFIX.value + sdkTagManager.getMode(
                                        it
                                    )?.lowercase(Locale.getDefault())
                                ) {
                                    xiti {
                                        chapter1 = XitiChapters.SCHEDULES.value
                                        chapter2 = sdkTagManager.getMode(it)?.lowercase(Locale.getDefault())
                                    }
                                }
                            }
                        }
                        else -> {
                            // Pages that are not LinesFragment are not tracked, only logged under
                            // the Tagging tag.
                            Log.w(
                                "Tagging",
                                "SchedulesTabFragment can't track fragment ${selectedFragment::class}"
                            )
                        }
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupPager()
        // when the last favorite is removed while the favorites tab is shown, move away from it
        viewModel.favoriteCountChanged.observeEvent(viewLifecycleOwner) { favCount ->

            if (favCount == 0 && resources.getBoolean(R.bool.lines_move_away_from_favorites_when_empty)) {
                if (pager.currentItem == pager.indexOfFav()) {
                    // The view lifecycle scope cancels this switch if the view is destroyed before
                    // it runs.
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        switchAwayFromFavorites(this@SchedulesTabFragment)
                    }
                }
            }
        }
    }

    /**
     * Index of the first tab that is not the favorites tab, or 0 when there is none.
     */
    fun ViewPager.indexOfFirstNotFav(): Int =
        (this.adapter as? ModePagerAdapter)?.tabs?.indexOfFirst { it !is ScheduleTab.Fav }
            ?.takeIf { it != -1 } ?: 0

    /**
     * Index of the favorites tab, or -1 when there is none.
     */
    private fun ViewPager.indexOfFav(): Int =
        (this.adapter as? ModePagerAdapter)?.tabs?.indexOfFirst { it is ScheduleTab.Fav } ?: -1

    override fun onResume() {
        super.onResume()

        // Reruns the favorites check on each resume, but only while the favorites page is current.
        if (pagerSwitchedFavoriteTab && pager.currentItem == pager.indexOfFav()) {
            moveAwayFromFavoritesIfEmpty()
        }

    }

    /**
     * Loads the favorite schedules in the background, then applies the favorites move on the main thread.
     */
    private fun moveAwayFromFavoritesIfEmpty() {
        // favSchedules is read on the IO dispatcher and the result is handed to applyFavoritesMove
        // on the main thread. The job belongs to the fragment's lifecycleScope, not the view's.
        lifecycleScope.launch(Dispatchers.IO) {
            val favSchedule = favoritesManager.favSchedules
            withContext(Dispatchers.Main) {
                applyFavoritesMove(this@SchedulesTabFragment, favSchedule = favSchedule)
            }
        }
    }

    private fun setupPager() {
        pager.addOnPageChangeListener(pageChangedListener)
        // The listener fires only on later page changes, so the initially shown page is tracked by
        // calling it once, posted to run after the view's current work.
        view?.post {
            pageChangedListener.onPageSelected(pager.currentItem)
        }

        // Ensures the favorites check from setup runs once per fragment instance, even if the view
        // is created again.
        if (pagerSwitchedFavoriteTab.not()) {// if not already switched
            pagerSwitchedFavoriteTab = true
            moveAwayFromFavoritesIfEmpty()
        }
    }

    override fun bottomHeightSet(height: Int) {
        super.bottomHeightSet(height)
        if (::adapter.isInitialized) {
            // Each stored fragment is cast to NavigationFragment, and only those whose view exists
            // receive the new bottom height.
            adapter.fragments.forEach {
                if ((it.value as NavigationFragment).view != null) {
                    (it.value as NavigationFragment).bottomHeightSet(height)
                }
            }
        }
    }

    override fun buildAdapter(): NavigationAdapter {
        // uses the network's schedule layouts when there are some, otherwise a single default tab
        val defaultOrNetworkTabs = mutableListOf<ScheduleTab?>()
        // If the network lists no schedule layouts, or none parse, the list becomes [null]. The
        // adapter then gets exactly one tab with no ScheduleTab value.
        createTabs(Contents.get().network.layouts)
            .takeIf { it.isNotEmpty() }
            ?.let { defaultOrNetworkTabs.addAll(it) }
            ?: defaultOrNetworkTabs.add(null)

        return ModePagerAdapter(
            childFragmentManager,
            defaultOrNetworkTabs,
            context
        ).also { adapter = it }
    }


    private fun createTabs(layouts: AppNetwork.Layouts): List<ScheduleTab> {
        val scheduleTabs = mutableListOf<ScheduleTab>()
        layouts.schedule.forEach {
            try {
                // Names that fromString rejects with IllegalArgumentException are logged and
                // skipped, so valid tabs keep their order. For example, [a, bad, b] gives two
                // tabs.
                scheduleTabs.add(ScheduleTab.fromString(it))
            } catch (e: IllegalArgumentException) {
                Timber.w(e)
            }
        }
        return scheduleTabs.toList()
    }

}
