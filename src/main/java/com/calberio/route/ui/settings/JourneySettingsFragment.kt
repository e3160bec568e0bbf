/*
 * Lists the journey settings held by JourneySettingsViewModel and reports each saved change to the
 * parent fragment manager as an empty fragment result. The rows come from the view model's items.
 * Each settings-changed event is forwarded at most once, so an observer that re-subscribes after a
 * rotation does not fire the result again.
 */
package com.calberio.route.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.calberio.core.util.CoreFragment
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.core.utilities.uicomponents.ui.settingsAdapter
import com.calberio.route.R
import com.calberio.route.databinding.JourneySettingsFragmentBinding
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The journey settings, opened by the route screen; each change is handed back under [SETTINGS_CHANGED]. */
class JourneySettingsFragment : CoreFragment<JourneySettingsFragmentBinding, JourneySettingsViewModel>() {

    override val viewModel by viewModel<JourneySettingsViewModel>()

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.route_settings_title))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = JourneySettingsFragmentBinding.inflate(inflater, container, false)
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = settingsAdapter()
        return binding.root
    }

    override fun JourneySettingsViewModel.registerUI() {
        // Assigning to items hands the new list to the adapter that onCreateView installed.
        items.observe(viewLifecycleOwner) { items ->
            @Suppress("UNCHECKED_CAST")
            (binding.list.adapter as AsyncListDifferDelegationAdapter<SettingsItem>).items = items
        }
        // Only the key reaches the listener; the bundle itself carries nothing.
        settingsChanged.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { parentFragmentManager.setFragmentResult(SETTINGS_CHANGED, Bundle()) }
        }
    }

    companion object {
        /**
         * A listener must register under this same key to receive the result.
         */
        const val SETTINGS_CHANGED = "journey-settings-changed"
    }
}
