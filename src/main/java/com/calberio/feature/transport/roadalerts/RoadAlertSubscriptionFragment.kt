/*
 * Shows the road-alert subscriptions in a RecyclerView built in code. The view model's items
 * LiveData feeds the adapter, and a click on a row goes back to the view model's
 * onLocationClicked.
 */
package com.calberio.feature.transport.roadalerts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calberio.feature.transport.R
import com.calberio.feature.transport.roadalerts.adapter.subscriptionAdapter
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The user's road-alert subscriptions: a place's row or switch turns its alerts on or off. */
class RoadAlertSubscriptionFragment : NavigationFragment() {

    private val viewModel: RoadAlertSubscriptionViewModel by viewModel()

    /**
     * Built with the fragment. The lambda reads the lazy viewModel only when a row is clicked.
     */
    private val adapter = subscriptionAdapter(onClick = { viewModel.onLocationClicked(it) })

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.roadalerts_title))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            // The label is needed because inside apply, a bare adapter is the RecyclerView's own
            // property.
            adapter = this@RoadAlertSubscriptionFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, and a
        // new view gets the last list again.
        viewModel.items.observe(viewLifecycleOwner) { adapter.items = it }
        // Each new view fetches the subscriptions afresh.
        viewModel.load()
    }
}
