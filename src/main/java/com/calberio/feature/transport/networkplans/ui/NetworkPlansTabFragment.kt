/*
 * Shows one tab per plan source, taking both the set and the order of sources from
 * NetworkPlansTabViewModel.
 */
package com.calberio.feature.transport.networkplans.ui

import androidx.fragment.app.Fragment
import com.calberio.core.utilities.fragment.ViewPagerTabFragment
import com.calberio.feature.transport.R
import com.calberio.model.core.data.plans.PlanInfo
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The plans, one tab a source. */
class NetworkPlansTabFragment : ViewPagerTabFragment() {

    private val viewModel: NetworkPlansTabViewModel by viewModel()

    /**
     * Uses childFragmentManager, so the page fragments belong to this fragment. Each page is a
     * NetworkPlansFragment for the source at that position, built with null as its second
     * argument. An empty source list gives no tabs.
     */
    override fun buildAdapter(): NavigationAdapter = object : NavigationAdapter(childFragmentManager) {
        override fun getCount(): Int = viewModel.sources.size

        override fun getItem(position: Int): Fragment = NetworkPlansFragment.newInstance(viewModel.sources[position], null)

        // The when has no else, so a new Source value does not compile until it gets a tab title
        // here.
        override fun getPageTitle(position: Int): CharSequence = getString(
            when (viewModel.sources[position]) {
                PlanInfo.Source.NETWORK -> R.string.network_plans_tab_network
                PlanInfo.Source.SCHEMATIC -> R.string.network_plans_tab_schematic
                PlanInfo.Source.LOCAL -> R.string.network_plans_tab_local
                PlanInfo.Source.REGIONAL -> R.string.network_plans_tab_regional
            }
        )
    }
}
