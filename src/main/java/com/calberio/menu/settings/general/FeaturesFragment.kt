/*
 * Shows the feature toggles from FeaturesViewModel in a RecyclerView under a "Features" toolbar.
 * onViewCreated creates the settings adapter and attaches it to the binding. registerUI observes
 * the view model's list and passes each emitted list to that adapter.
 */
package com.calberio.menu.settings.general

import android.os.Bundle
import android.view.View
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.CoreDataFragment
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.core.utilities.uicomponents.ui.settingsAdapter
import com.calberio.menu.R
import com.calberio.menu.databinding.FeaturesSettingsFragmentBinding
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

class FeaturesFragment : CoreDataFragment<FeaturesSettingsFragmentBinding, FeaturesViewModel>(R.layout.features_settings_fragment) {

    override val viewModel: FeaturesViewModel by viewModel()
    private var adapter by autoClearedValue<AsyncListDifferDelegationAdapter<SettingsItem>>()

    override fun hasToolbar() = ToolbarOptions(title = "Features")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = settingsAdapter()
        binding.recyclerView.adapter = adapter
    }

    override fun FeaturesViewModel.registerUI() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. setItems
        // diffs each new list against the current one, so a single toggled switch redraws only its
        // row.
        list.observe(viewLifecycleOwner) { items -> adapter.setItems(items) }
    }
}
