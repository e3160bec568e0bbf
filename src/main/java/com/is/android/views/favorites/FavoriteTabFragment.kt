/*
 * Two pages in a view pager. Position 0 is the favourite lines and the other position is the
 * favourite places, and the title of each tab follows the same position test.
 */
package com.`is`.android.views.favorites

import androidx.fragment.app.Fragment
import com.calberio.core.utilities.fragment.ViewPagerTabFragment
import com.`is`.android.R
import com.`is`.android.views.favorites.favoritedestinations.FavoriteDestinationListFragment
import com.`is`.android.views.favorites.favoritelines.FavoriteLinesListFragment
import com.ncapdevi.fragnav.ToolbarOptions

/**
 * The favourites tab of the menu's FAVORITES entry: the user's favourite lines, then favourite places, each a page
 * with its tab.
 */
class FavoriteTabFragment : ViewPagerTabFragment() {

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(title = getString(R.string.menu_item_favorites))

    /**
     * childFragmentManager keeps the page fragments nested within this fragment's lifecycle.
     */
    override fun buildAdapter(): NavigationAdapter = object : NavigationAdapter(childFragmentManager) {
        override fun getCount(): Int = 2

        // Every position other than 0 gives the places page, and getCount keeps the positions at 0
        // and 1.
        override fun getItem(position: Int): Fragment =
            if (position == 0) FavoriteLinesListFragment.newInstance() else FavoriteDestinationListFragment.newInstance()

        override fun getPageTitle(position: Int): CharSequence =
            getString(if (position == 0) R.string.favorite_lines else R.string.favorite_places)
    }
}
