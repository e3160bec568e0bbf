/*
 * Hosts a single child screen for the plans entry in a frame of its own and reports that child's
 * tab layout as its own. On first creation it picks the tabbed plans screen when the current
 * network's layouts name map tabs, and otherwise the plan list for the network source.
 */
package com.`is`.android.views.plans

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calberio.feature.transport.networkplans.ui.NetworkPlansFragment
import com.calberio.feature.transport.networkplans.ui.NetworkPlansTabFragment
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.plans.PlanInfo
import com.`is`.android.R
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.TabLayoutOptions
import com.ncapdevi.fragnav.ToolbarOptions

/**
 * The plans entry (menu PLAN): the tabs of the plan sources when the network names them in its layouts, else the
 * list of the network's own plans.
 */
class NetworkPlansDispatcher : NavigationFragment() {

    private val appNetworkManager: AppNetworkManager by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        NetworkPlansDispatcherSpecialInlinedInjectDefaultClosure(this, null, null)
    )

    /**
     * Looked up on each access rather than cached, so it reflects whichever child the fragment
     * manager holds now; it is null until one is added.
     */
    private val content: NavigationFragment?
        get() = childFragmentManager.findFragmentById(R.id.network_plans_content) as? NavigationFragment

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(title = getString(R.string.network_plans_title))

    override fun hasTabLayout(): TabLayoutOptions? = content?.hasTabLayout()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.network_plans_content }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A child already in the container, such as one the fragment manager restored, is kept, so
        // a second one is never stacked over it.
        if (content == null) {
            // commitNow adds the child synchronously, so content is non-null as soon as this block
            // returns.
            addNestedFragments(commitNow = true) {
                fragment(
                    if (appNetworkManager.network.layouts.networkMapsTabNames.isNotEmpty()) NetworkPlansTabFragment()
                    else NetworkPlansFragment.newInstance(PlanInfo.Source.NETWORK, null),
                    R.id.network_plans_content
                )
            }
        }
    }
}
