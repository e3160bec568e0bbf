/*
 * Shows the general settings and reacts to the view model's events. The list from the view model
 * gets a developer row appended. A language click opens a picker whose choice is saved, tagged,
 * shown in the list and followed by a network reload, and once that reload is done a restart
 * dialog follows. Web pages, feature fragments and the licences screen each open from their own
 * event.
 */
package com.calberio.menu.settings.general

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.calberio.core.data.preferences.PreferenceKeys
import com.calberio.core.util.CoreFragment
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.core.utilities.uicomponents.ui.settingsAdapter
import com.calberio.design.tools.alert
import com.calberio.menu.R
import com.calberio.menu.databinding.SettingsFragmentBinding
import com.calberio.menu.settings.developer.DeveloperSettingsFragment
import com.calberio.sdk.result.observeEvent
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.views.base.BaseContentWebViewActivity
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.ncapdevi.fragnav.ToolbarOptions

/**
 * The settings: general (language, school lines), accessibility and about items, and the entry to the
 * developer settings. A new language reloads the network in that language, then the app restarts.
 */
class SettingsFragment : CoreFragment<SettingsFragmentBinding, SettingsViewModel>() {

    /**
     * A lazy value without locking, built on first read; the cast throws ClassCastException if the
     * closure returns another type.
     */
    override val viewModel: SettingsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        SettingsFragmentSpecialInlinedViewModelDefaultClosure2(
            this, null, SettingsFragmentSpecialInlinedViewModelDefaultClosure(this), null
        ).invoke() as SettingsViewModel
    }

    /**
     * Resolved on first use, which is a language change.
     */
    private val tagManager: SDKTagManager by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED, SettingsFragmentSpecialInlinedInjectDefaultClosure(this, null, null)
    )

    private var adapter: AsyncListDifferDelegationAdapter<SettingsItem> by autoClearedValue()

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.settings))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = settingsAdapter()
        binding.recyclerView.adapter = adapter
        // Both run on every view creation, so a view rebuilt from the back stack runs them again.
        viewModel.onViewLoaded()
        viewModel.launchWootric()
    }

    override fun SettingsViewModel.registerUI() {
        list.observe(viewLifecycleOwner) { items ->
            adapter.items = items + SettingsItem.Default(id = "developer", title = getString(R.string.developer_settings)) {
                findNavController().navigate(DeveloperSettingsFragment())
            }
        }
        languageClicked.observeEvent(viewLifecycleOwner) { showLanguagePicker(it) }
        getNetworkDone.observeEvent(viewLifecycleOwner) { showRestartDialog() }
        // The first value is a string resource id, read with getString; the second goes into the
        // "INTENT_HTML" extra.
        openWebView.observeEvent(viewLifecycleOwner) { (title, url) ->
            startActivity(
                Intent(requireContext(), BaseContentWebViewActivity::class.java)
                    .putExtra("INTENT_TITLE", getString(title))
                    .putExtra("INTENT_HTML", url)
            )
        }
        openCustomFragmentWithName.observeEvent(viewLifecycleOwner) { findNavController().navigateToFeatureFragment(it) }
        // runCatching swallows any failure of the launch, so where the activity is missing the
        // click does nothing.
        licensesClicked.observeEvent(viewLifecycleOwner) {
            // the licences screen of Google's oss-licenses library, when the app has it
            runCatching { findNavController().launchActivity("com.google.android.gms.oss.licenses.OssLicensesMenuActivity") }
        }
    }

    private fun showLanguagePicker(item: SettingsItem.Value<Int>) {
        val codes = resources.getStringArray(R.array.settings_languages_codes)
        alert {
            setTitle(item.title)
            // There is one label per language code, so a chosen index also indexes codes;
            // item.value marks the current choice.
            singleChoiceItems(codes.indices.map { viewModel.getLocaleLanguage(it) }, item.value) { dialog, index ->
                dialog.dismiss()
                // Choosing the current language only closes the dialog.
                if (index != item.value) {
                    PreferenceManager.getDefaultSharedPreferences(requireContext()).edit {
                        // the device language is the absence of a choice
                        if (codes[index] == "default") remove(PreferenceKeys.PREF_LOCALE)
                        else putString(PreferenceKeys.PREF_LOCALE, codes[index])
                    }
                    // The raw code, "default" included, is sent as the language user property.
                    tagManager.updateUserProperties(mapOf("language" to codes[index])) {}
                    viewModel.updateListItem(item.copy(value = index, subTitle = viewModel.getLocaleLanguage(index)))
                    // The restart dialog is shown when getNetworkDone fires, not here.
                    viewModel.updateGetNetwork()
                }
            }
        }.show()
    }

    private fun showRestartDialog() {
        alert {
            setTitleResource(R.string.settings_restart_title)
            setMessageResource(R.string.settings_restart_message)
            // Back and outside taps cannot close the dialog, so the positive button, whose action
            // is the closure given this fragment, is the only way out.
            isCancelable = false
            positiveButton(R.string.settings_restart_button, SettingsFragmentShowRestartDialogDialogRestartAppClosure1x1(this@SettingsFragment))
        }.show()
    }
}
