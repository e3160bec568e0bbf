package com.calberio.core.utilities.fragment

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.forEach
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.calberio.core.R
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.TabLayoutOptions

/**
 * A fragment made of tabs: a [ViewPager] whose pages come from [buildAdapter]. The tab layout itself is
 * shown by the activity, from [hasTabLayout] (set up by [provideTabLayoutOptions]).
 */
abstract class ViewPagerTabFragment : NavigationFragment() {

    /** The pager of the tabs, set once the view is created. */
    lateinit var pager: ViewPager
        private set

    /** True once the user has moved to another tab. */
    var hasSlided: Boolean = false

    /** The adapter of the pages of the tabs. */
    protected abstract fun buildAdapter(): NavigationAdapter

    /** The options of the tab layout (colors, mode...); the pager is added to them. */
    open fun provideTabLayoutOptions(): TabLayoutOptions.Builder = TabLayoutOptions.Builder()

    /** Sets the icons of the tabs once they exist; tabs have no icon by default. */
    open fun setUpTabIcons() = Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        pager = ViewPager(inflater.context).apply {
            // the same id each time the view is made again (back navigation), so that the pages' fragments find it
            id = R.id.view_pager_tab_pager
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            adapter = buildAdapter()
        }
        return pager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpTabIcons()
    }

    override fun hasTabLayout(): TabLayoutOptions? =
        if (::pager.isInitialized) provideTabLayoutOptions().setViewPager(pager).build() else null

    /**
     * Pages of the tabs, one fragment each; [fragments] holds the fragments that are alive, by position.
     */
    abstract class NavigationAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        private val liveFragments = SparseArray<Fragment>()

        /** The fragments that are alive, by position. */
        val fragments: Map<Int, Fragment>
            get() = buildMap { liveFragments.forEach { position, fragment -> put(position, fragment) } }

        /** The fragment of the page at [position], when it is alive. */
        fun getFragment(position: Int): Fragment? = liveFragments[position]

        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            super.instantiateItem(container, position).also { fragment ->
                if (fragment is Fragment) liveFragments.put(position, fragment)
            }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            liveFragments.remove(position)
            super.destroyItem(container, position, `object`)
        }
    }
}
