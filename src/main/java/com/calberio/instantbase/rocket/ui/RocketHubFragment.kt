/*
 * Shows the hub's items in a six-column grid and turns a click into either the detail screen or
 * the run of the item's first action. registerUI, called with the shared view model as receiver,
 * builds the adapter, sizes each cell from the item's type and feeds the view model's items into
 * the adapter. wentForward is set just before navigating to a detail and cleared in onResume, so
 * it stays true from that navigation until this screen resumes.
 */
package com.calberio.instantbase.rocket.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.calberio.core.feature.rocket.CardItem
import com.calberio.core.feature.rocket.RocketHubItem
import com.calberio.core.feature.rocket.toRegularAction
import com.calberio.instantbase.actions.onClickEventFromType
import com.calberio.instantbase.rocket.R
import com.calberio.instantbase.rocket.RocketItemDetailFragment
import com.calberio.instantbase.rocket.data.RocketCardAction
import com.calberio.instantbase.rocket.databinding.RocketHubFragmentBinding
import com.ncapdevi.fragnav.ToolbarOptions

/**
 * The rocket hub: the cards of the network's rocket section. An average or small card opens its detail; any other
 * item runs its first action.
 */
class RocketHubFragment : BaseRocketHubFragment<RocketHubFragmentBinding>() {

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.rocket_button))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = RocketHubFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun RocketHubViewModel.registerUI() {
        // The click handler is onItemClicked; rocketDelegates are spread in as extra adapter
        // delegates.
        adapter = rocketHubAdapter(::onItemClicked, false, *rocketDelegates)
        binding.recycler.layoutManager = GridLayoutManager(requireContext(), SPANS).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Out of SPANS = 6 columns an Average card takes 3 (two per row) and a Small card
                // takes 2 (three per row); headers, big cards, horizontal rows and a position
                // outside the list (getOrNull gives null) take the whole row.
                override fun getSpanSize(position: Int) = when (adapter.items?.getOrNull(position)) {
                    is CardItem.Average -> SPANS / 2
                    is CardItem.Small -> SPANS / 3
                    else -> SPANS
                }
            }
        }
        binding.recycler.adapter = adapter
        // Each new list replaces the adapter's items; observing with viewLifecycleOwner stops the
        // updates once the view is destroyed, even if the fragment itself lives on.
        items.observe(viewLifecycleOwner) { adapter.items = it }
        registerBackEvent()
    }

    override fun onResume() {
        super.onResume()
        wentForward = false
    }

    private fun onItemClicked(item: RocketHubItem) {
        // A non-clickable item, or a clickable one with no action, is ignored entirely, so even an
        // Average or Small card needs at least one action to open its detail.
        val clickable = item as? RocketHubItem.Clickable ?: return
        val action = clickable.actions.firstOrNull() ?: return
        // Tagging comes before the branch, so detail opens and action runs are tagged alike.
        tagClickedItem(clickable)
        // Average opens the detail with no provider id and Small passes its partnerId; any other
        // item runs the card action's own action if it has one, else its converted regular action,
        // and nothing runs when that conversion gives null.
        when (item) {
            is CardItem.Average -> openDetail(item.service, null)
            is CardItem.Small -> openDetail(item.service, item.partnerId)
            else -> ((action as? RocketCardAction)?.action ?: action.toRegularAction())
                ?.onClickEventFromType(this, null, loader = loading)
        }
    }

    private fun openDetail(service: String, providerId: String?) {
        wentForward = true
        // Both keys are always present in the bundle; providerId is null for an Average card.
        findNavController().navigate(RocketItemDetailFragment::class, bundleOf("service" to service, "providerId" to providerId))
    }

    private companion object {
        const val SPANS = 6
    }
}
