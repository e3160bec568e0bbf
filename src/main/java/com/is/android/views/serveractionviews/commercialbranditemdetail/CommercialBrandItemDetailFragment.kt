/*
 * Shows an item's details in a ViewPager2, one page per ItemDetailInfo, with the actions of the
 * current page laid out as buttons below. The item context, call context and date travel from
 * newInstance in the arguments and become the view model's parameters. onViewCreated wires up the
 * pager and asks for a load only when nothing is held yet. registerUI follows detailsInfo, the
 * current position and the two error events. Swiping writes currentDetailInfoPosition, and its
 * observer moves the pager, tags the choice and rebuilds the buttons. Each button starts its
 * action through the server action repository.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.calberio.core.util.CoreFragment
import com.calberio.instantbase.actions.ServerActionRepository
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.serveractionsviews.ItemDetailContext
import com.calberio.model.core.data.serveractionsviews.ItemDetailInfo
import com.calberio.sdktagmanager.events.Events
import com.google.android.material.button.MaterialButton
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.R
import com.`is`.android.databinding.CommercialBrandItemDetailFragmentBinding
import com.`is`.android.sharedextensions.bundleOf
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.android.ext.android.inject
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * The MaaS item detail: one page a vehicle or service of an operator (what the operator tells of it) with the
 * operator's actions on it, run as server actions.
 */
class CommercialBrandItemDetailFragment : CoreFragment<CommercialBrandItemDetailFragmentBinding, CommercialBrandItemDetailViewModel>() {

    companion object {
        const val INTENT_ITEM_DETAIL_CONTEXT = "intent-item-detail-context"
        const val INTENT_CALL_CONTEXT = "intent-call-context"
        const val INTENT_DATE = "intent-date"

        /**
         * Both callContext and date default to empty strings, and they reach the view model as
         * they are.
         */
        fun newInstance(context: ItemDetailContext, callContext: String = "", date: String = "") =
            CommercialBrandItemDetailFragment().apply {
                arguments = bundleOf(INTENT_ITEM_DETAIL_CONTEXT to context, INTENT_CALL_CONTEXT to callContext, INTENT_DATE to date)
            }
    }

    private val brandItemAdapter: BrandItemAdapter by lazy(
        CommercialBrandItemDetailFragmentSpecialInlinedInjectDefaultClosure(this, null) { emptyParametersHolder() }
    )

    /**
     * Nullable and cleared in onDestroyView because the adapter is made per view. Observers reach
     * it with ?. for this reason.
     */
    private var itemsAdapter: AsyncListDifferDelegationAdapter<ItemDetailInfo>? = null

    private val serverActionRepository: ServerActionRepository by inject()

    /**
     * Read from the arguments at every access. orEmpty turns a missing value into an empty string.
     */
    private val callContext: String get() = requireArguments().getString(INTENT_CALL_CONTEXT).orEmpty()

    override val viewModel: CommercialBrandItemDetailViewModel by lazy(
        CommercialBrandItemDetailFragmentSpecialInlinedViewModelDefaultClosure2(
            this, null, CommercialBrandItemDetailFragmentSpecialInlinedViewModelDefaultClosure(this)
        ) {
            // Passed as item context, call context and date, in this order. The item context is
            // null if it is absent, and a missing date becomes an empty string.
            parametersOf(
                requireArguments().getParcelable<ItemDetailContext>(INTENT_ITEM_DETAIL_CONTEXT),
                callContext,
                requireArguments().getString(INTENT_DATE).orEmpty()
            )
        }
    )

    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(title = getString(R.string.item_detail_title))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CommercialBrandItemDetailFragmentBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Built and set on the pager first, so any details delivered after this point have an
        // adapter to receive them.
        itemsAdapter = brandItemAdapter.provideAdapter(::startAction, this)
        binding.pager.adapter = itemsAdapter
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Only a new position is written. This keeps the observer that moves the pager and
                // rebuilds the buttons from running again for a page already shown.
                if (viewModel.currentDetailInfoPosition.value != position) viewModel.currentDetailInfoPosition.value = position
            }
        })
        super.onViewCreated(view, savedInstanceState)
        // Loads only when no details are held, so a view recreated while the view model still
        // holds details does not fetch them again.
        if (viewModel.detailsInfo.value == null) viewModel.getItemDetailInfo(view.context)
    }

    override fun onDestroyView() {
        // The adapter belongs to this view only. Dropping it here lets it go while the fragment
        // itself lives on.
        itemsAdapter = null
        super.onDestroyView()
    }

    private fun startAction(action: Action) {
        // Every action, whether from a button or from the pager's adapter, runs through the
        // repository with this screen's lifecycle scope and call context.
        serverActionRepository.startAction(action, lifecycleScope, this, callContext)
    }

    override fun CommercialBrandItemDetailViewModel.registerUI() {
        detailsInfo.observe(viewLifecycleOwner) { details ->
            itemsAdapter?.items = details
        }
        currentDetailInfoPosition.observe(viewLifecycleOwner) { position ->
            binding.pager.currentItem = position
            // getOrNull guards against a position past the list. For example, position 0 set while
            // the list is empty gives no page update and no buttons.
            detailsInfo.value?.getOrNull(position)?.let { initViewWithDetailInfo(it) }
        }
        showBookingError.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                paulAlerts.showBookingUnavailableError(requireContext(), CommercialBrandItemDetailFragmentRegisterUIClosure8x1(this@CommercialBrandItemDetailFragment))
            }
        }
        errorEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { message ->
                paulAlerts.showBookingError(
                    null, requireContext(), message ?: getString(R.string.error_generic),
                    CommercialBrandItemDetailFragmentRegisterUIClosure8x1(this@CommercialBrandItemDetailFragment),
                    CommercialBrandItemDetailFragmentRegisterUIClosure8x2
                )
            }
        }
    }

    /** The actions of the page shown, and its tags. */
    private fun initViewWithDetailInfo(detailInfo: ItemDetailInfo) {
        viewModel.sdkTagManager.track(Events.CHOOSE_VEHICLE.value) {
            batch(Events.CHOOSE_VEHICLE, CommercialBrandItemDetailFragmentInitViewWithDetailInfoClosure2x3x1x1(detailInfo))
            xiti(CommercialBrandItemDetailFragmentInitViewWithDetailInfoClosure2x3x1x2(detailInfo))
        }
        // The previous page's buttons are cleared first. The primary action, when present, comes
        // first, followed by the secondary actions in their order.
        binding.actions.removeAllViews()
        listOfNotNull(detailInfo.primaryAction).plus(detailInfo.secondaryActions).forEach { action ->
            binding.actions.addView(
                MaterialButton(requireContext()).apply {
                    // A labelRes of 0 means no label. setText(0) would throw, so the button is
                    // left without text in that case.
                    if (action.labelRes != 0) setText(action.labelRes)
                    isEnabled = action.enabled
                    setOnClickListener { startAction(action) }
                }
            )
        }
    }
}
