/*
 * Shows the accessibility settings in the shared settings layout. onCreateView inflates the
 * binding, onViewCreated makes a settings adapter and attaches it, and registerUI feeds the
 * adapter each list the view model publishes.
 */
package com.calberio.menu.settings.accessibility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calberio.core.util.CoreFragment
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.core.utilities.uicomponents.ui.settingsAdapter
import com.calberio.menu.R
import com.calberio.menu.databinding.SettingsFragmentBinding
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The accessibility settings alone, as the menu opens them. */
class AccessibilitySettingsFragment : CoreFragment<SettingsFragmentBinding, AccessibilitySettingsViewModel>() {

    /**
     * Resolved by Koin from the viewModel definition in the settings module.
     */
    override val viewModel by viewModel<AccessibilitySettingsViewModel>()

    private var adapter: AsyncListDifferDelegationAdapter<SettingsItem> by autoClearedValue()

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.settings_section_accessibility))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter for every created view, bound to that view's RecyclerView.
        adapter = settingsAdapter()
        binding.recyclerView.adapter = adapter
    }

    override fun AccessibilitySettingsViewModel.registerUI() {
        // Observed with the view's lifecycle, so updates stop when the view is destroyed; the
        // adapter diffs each new list off the main thread.
        list.observe(viewLifecycleOwner) { items -> adapter.items = items }
    }
}
