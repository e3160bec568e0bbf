/*
 * Lists the switches of one around-me option category: each time the view model's settings items
 * for the category change, they are put into the list's settings adapter. The title and the
 * category come from the arguments that newInstance sets.
 */
package com.calberio.homearoundme.ui.aroundme.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.calberio.core.util.CoreFragment
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.core.utilities.uicomponents.ui.settingsAdapter
import com.calberio.homearoundme.databinding.AroundMeV2OptionsFragmentBinding
import com.calberio.model.core.data.layouts.ProximityFilters
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

/** One category of the around-me options (opened from its line in [AroundMeOptionsFragment]), titled by its name. */
class AroundMeOptionsSublevelFragment :
    CoreFragment<AroundMeV2OptionsFragmentBinding, AroundMeOptionsSublevelViewModel>() {

    override val viewModel: AroundMeOptionsSublevelViewModel by viewModel()

    override fun hasToolbar() = ToolbarOptions(title = requireArguments().getString(TITLE))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AroundMeV2OptionsFragmentBinding.inflate(inflater, container, false)
        // With no item animator, toggled rows are rebound in place without change animations.
        binding.optionsList.itemAnimator = null
        binding.optionsList.adapter = settingsAdapter()
        binding.optionsList.layoutManager = LinearLayoutManager(requireContext())
        return binding.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun AroundMeOptionsSublevelViewModel.registerUI() {
        // The !! throws when the argument is missing, and valueOf throws IllegalArgumentException
        // when the argument is not the name of a Category constant.
        val category = ProximityFilters.Category.valueOf(requireArguments().getString(CATEGORY)!!)
        // Observed with the view's lifecycle owner, so updates stop along with the view; if the
        // adapter is not an AsyncListDifferDelegationAdapter, the safe cast gives null and the
        // items are dropped.
        getItems(category).observe(viewLifecycleOwner) { items ->
            (binding.optionsList.adapter as? AsyncListDifferDelegationAdapter<SettingsItem>)?.items = items
        }
    }

    companion object {
        private const val TITLE = "title"
        private const val CATEGORY = "category"

        /**
         * The category must be the name of a ProximityFilters.Category constant, because
         * registerUI reads it back with valueOf.
         */
        fun newInstance(title: String, category: String) = AroundMeOptionsSublevelFragment().apply {
            arguments = bundleOf(TITLE to title, CATEGORY to category)
        }
    }
}
