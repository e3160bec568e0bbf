/*
 * Gives the schedules' pager one page per entry of tabs, building the lines page and its title for
 * a Lines or null entry.
 */
package com.`is`.android.views.schedules

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.calberio.core.utilities.fragment.ViewPagerTabFragment
import com.`is`.android.R
import com.`is`.android.views.schedules.lines.v2.LinesFragment

/** The schedules' pages, one a tab; a null tab is the default page, the lines. */
class ModePagerAdapter(
    fm: FragmentManager,
    val tabs: List<ScheduleTab?>,
    private val context: Context?
) : ViewPagerTabFragment.NavigationAdapter(fm) {

    override fun getCount(): Int = tabs.size

    /**
     * A Fav entry has no page here and throws, so tabs must hold only Lines or null.
     */
    override fun getItem(position: Int): Fragment = when (tabs[position]) {
        ScheduleTab.Fav -> throw IllegalStateException("No favourites page in this build")
        ScheduleTab.Lines, null -> LinesFragment.newInstance()
    }

    /**
     * The title is null when context is null, and for Fav.
     */
    override fun getPageTitle(position: Int): CharSequence? = when (tabs[position]) {
        ScheduleTab.Fav -> null
        ScheduleTab.Lines, null -> context?.getString(R.string.schedules_tab_lines)
    }
}
