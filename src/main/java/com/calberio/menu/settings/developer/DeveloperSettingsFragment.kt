/*
 * Shows the developer settings list and turns one-shot view model events into UI actions: dialogs,
 * navigation to screens named by class, clipboard copies and debug views. The view model publishes
 * the item list, and this fragment hands it to the adapter created in onViewCreated. The server
 * can be changed in two ways: by picking a known address or by typing a URL. Each way rewrites the
 * environment server item and then calls switchEnvironment with the new address.
 */
package com.calberio.menu.settings.developer

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.CoreFragment
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.core.utilities.uicomponents.ui.settingsAdapter
import com.calberio.design.tools.AlertBuilder
import com.calberio.design.tools.alert
import com.calberio.menu.R
import com.calberio.menu.databinding.SettingsFragmentBinding
import com.calberio.menu.settings.general.FeaturesFragment
import com.calberio.sdk.result.observeEvent
import com.calberio.sdk.tools.KeyboardTools
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.`is`.android.sharedextensions.copyToClipboard
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeveloperSettingsFragment : CoreFragment<SettingsFragmentBinding, DeveloperSettingsViewModel>() {

    override val viewModel by viewModel<DeveloperSettingsViewModel>()

    /**
     * Assigned in onViewCreated, so the list observer in registerUI depends on it already being
     * set.
     */
    private var adapter: AsyncListDifferDelegationAdapter<SettingsItem> by autoClearedValue()

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.settings))

    /**
     * The return type is narrowed to ConstraintLayout, which is the root type of the generated
     * binding. The binding is stored in the inherited field before its root is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        binding = SettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = settingsAdapter()
        binding.recyclerView.adapter = adapter
    }

    override fun DeveloperSettingsViewModel.registerUI() {
        list.observe(viewLifecycleOwner) { items ->
            adapter.setItems(items)
        }

        // The picker builder is null when the fragment has no activity, and in that case nothing
        // is shown.
        serverSpinnerClicked.observeEvent(viewLifecycleOwner) { serverUrlItem ->
            getServerUrlPickerAlertDialog(serverUrlItem)?.show()
        }

        serverUrlClicked.observeEvent(viewLifecycleOwner) {
            showServerUrlAlertDialog()
        }

        featuresClicked.observeEvent(viewLifecycleOwner) {
            findNavController().navigate(FeaturesFragment())
        }

        animDemoClicked.observeEvent(viewLifecycleOwner) {
            // These screens are reached through their fully qualified class names rather than
            // through type references.
            findNavController().navigateToFeatureFragment("com.calberio.instantbase.settings.animations.AnimDebugFragment")
        }

        composeThemePickerClicked.observeEvent(viewLifecycleOwner) {
            findNavController().navigateToFeatureFragment("com.calberio.design.compose.debug.ComposeThemePickerDebugFragment")
        }

        composeShowkaseClicked.observeEvent(viewLifecycleOwner) {
            findNavController().navigateToFeatureFragment("com.calberio.design.compose.showkase.ShowkaseFragment")
        }

        // Null tokens are ignored. The toast appears only while a context is available.
        copyToClipboard.observeEvent(viewLifecycleOwner) { token ->
            token?.let { t ->
                context?.copyToClipboard(t)
                context?.let { Toast.makeText(it, R.string.pref_fcm_token_copied, Toast.LENGTH_SHORT).show() }
            }
        }

        requestTurnOnTagAdaptersDebug.observeEvent(viewLifecycleOwner, turnOnTagAdaptersDebugObserver(this, this@DeveloperSettingsFragment))

        batchDebug.observeEvent(viewLifecycleOwner) {
            it.displayDebugView(requireContext())
        }

        requestShowAppOnboarding.observeEvent(viewLifecycleOwner) {
            // Starts the activity by its class name instead of navigating to a fragment.
            findNavController().launchActivity("com.is.android.views.base.activities.GenericAppUpdateActivity")
        }
    }

    /**
     * Dialog labels are the map's keys, and the checked row is the item's current value. The
     * chosen index then picks the URL from the map's values, relying on keys and values iterating
     * in the same order. For example, choosing row 1 stores value 1 and shows the second URL as
     * the subtitle.
     */
    private fun getServerUrlPickerAlertDialog(serverUrlItem: SettingsItem.Value<Int>): AlertBuilder<*>? {
        return activity?.let {
            it.alert {
                setTitleResource(R.string.pref_server)
                singleChoiceItems(
                    items = viewModel.serverAddressesHashMap.keys.toList(),
                    value = serverUrlItem.value
                ) { dialog, which ->
                    val newUrl = viewModel.serverAddressesHashMap.values.toList()[which]
                    viewModel.updateListItem(serverUrlItem.copy(value = which, subTitle = newUrl))
                    viewModel.switchEnvironment(newUrl, requireActivity())
                    dialog.dismiss()
                }
                negativeButton(android.R.string.cancel) {}
            }
        }
    }

    private fun showServerUrlAlertDialog() {
        val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.settings_server_url_dialog, null, false)
        val edTxtServerUrl = dialogView.findViewById<TextInputEditText>(R.id.url)

        val alertDialog = requireContext().alert {
            positiveButton(android.R.string.ok) {}
            negativeButton(android.R.string.cancel) {}
            customView(view = dialogView)
        }.build()

        alertDialog.show()
        val keyboardTools = KeyboardTools(this)
        edTxtServerUrl.post {
            keyboardTools.showKeyboard(edTxtServerUrl)
            edTxtServerUrl.setText("https://")
            edTxtServerUrl.setSelection(8)
        }

        // The buttons exist only once the dialog is shown, so their listeners are set here
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener {
            // Hides the keyboard from whichever view in the dialog holds focus before dismissing.
            val focus = dialogView.findFocus()
            keyboardTools.hideKeyboard(focus)
            alertDialog.dismiss()
        }
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            val focus = dialogView.findFocus()
            keyboardTools.hideKeyboard(focus)
            val newUrl = edTxtServerUrl.text.toString()
            val url = if (newUrl.endsWith("/")) {
                newUrl
            } else {
                "$newUrl/"
            }
            // The value -1 matches no index of a known address, so the picker opens with no row
            // checked. The subtitle shows the typed URL.
            viewModel.list.value?.firstOrNull { item -> item.id == "select_environment_server" }?.apply {
                (this as SettingsItem.Value<Int>).let {
                    viewModel.updateListItem(it.copy(value = -1, subTitle = url))
                }
            }
            // The environment switches even when no matching server item exists in the list.
            viewModel.switchEnvironment(url, requireActivity())
            alertDialog.dismiss()
        }
    }

}
