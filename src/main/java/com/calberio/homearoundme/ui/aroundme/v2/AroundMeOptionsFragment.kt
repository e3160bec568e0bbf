/*
 * Shows the location options as a list, opens a sublevel screen for a chosen category, and asks
 * for location permission when the view model asks for it. onCreateView builds the binding and the
 * list, and registerUI then subscribes to the view model's LiveData and one-shot events, tied to
 * the view lifecycle. The locationPermission object holds the permission and settings launchers.
 * It also holds a usability flow that registerUI watches, so the view model's callback runs once
 * location becomes usable.
 */
package com.calberio.homearoundme.ui.aroundme.v2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.CoreFragment
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.util.location.RegisterLocationPermission
import com.calberio.core.util.location.RequestLocation
import com.calberio.core.util.location.checkLocationPermission
import com.calberio.core.utilities.uicomponents.ui.settingsAdapter
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.category.getNameRes
import com.calberio.homearoundme.databinding.AroundMeV2OptionsFragmentBinding
import com.calberio.sdk.result.Event
import com.calberio.sdk.result.observeEvent
import com.ncapdevi.fragnav.ToolbarOptions
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.viewModel

class AroundMeOptionsFragment :
    CoreFragment<AroundMeV2OptionsFragmentBinding, AroundMeOptionsViewModel>() {

    override val viewModel: AroundMeOptionsViewModel by viewModel()

    override fun hasToolbar(): ToolbarOptions {
        return ToolbarOptions(
            title = getString(R.string.proximity_trip_options_title)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AroundMeV2OptionsFragmentBinding.inflate(inflater, container, false).let { itBinding ->
            this.setBinding(itBinding)
            val pool = RecyclerView.RecycledViewPool()
            binding.optionsList.apply {
                // With no item animator, diffed updates from setItems swap rows without change
                // animations.
                itemAnimator = null
                adapter = settingsAdapter(pool)
                layoutManager = LinearLayoutManager(requireContext())
            }
            return binding.root
        }
    }

    override fun AroundMeOptionsViewModel.registerUI() {
        // The safe cast means options are dropped silently if the adapter from settingsAdapter is
        // not an AsyncListDifferDelegationAdapter.
        viewModel.getGroupedOptions(requireContext()).observe(viewLifecycleOwner) { options ->
            (binding.optionsList.adapter as? AsyncListDifferDelegationAdapter<Any>)?.setItems(options)
        }

        // The category's resolved display string and its name are both passed to the sublevel
        // fragment.
        viewModel.requestNavigateTo.observeEvent(viewLifecycleOwner) { yourCategory ->
            findNavController().navigate(
                AroundMeOptionsSublevelFragment.newInstance(
                    resources.getString(yourCategory.getNameRes()),
                    yourCategory.name
                )
            )
        }

        // The job is shared across permission events, so each new request cancels the previous
        // watcher and only one callback can fire per request.
        var job: Job? = null
        viewModel.requestLocationPermission.observeEvent(viewLifecycleOwner) { callback ->
            val requestLocation = RequestLocation(
                resultLauncher = locationPermission.locationPermissionResultLauncher,
                settingsLauncher = locationPermission.settingsPermissionResultLauncher
            )
            // The fragment waits on locationUsability only when this check returns false, and the
            // trailing lambda does nothing.
            if (!checkLocationPermission(requireActivity(), requestLocation) {
                    // no-op
                }) {
                job?.cancel()
                job = locationPermission.locationUsability.onEach {
                    // getContentIfNotHandled consumes the event, so a given true value fires the
                    // callback once. The initial Event(false) never fires it. The flow is
                    // collected in the view lifecycle scope, which stops it when the view is
                    // destroyed.
                    if (it.getContentIfNotHandled() == true) {
                        callback.invoke()
                    }
                }.launchIn(viewLifecycleOwner.lifecycleScope)
            }
        }
    }

    /**
     * The launchers are property initializers, so they are created when the fragment is
     * constructed, before any view exists.
     */
    private val locationPermission = object : RegisterLocationPermission {
        // A getter rather than a stored value, so the lazy viewModel is read only when the client
        // is actually used.
        override val locationClient: FusedLocationClient get() = viewModel.locationClient
        override val locationUsability: MutableStateFlow<Event<Boolean>> = MutableStateFlow(Event(false))
        override val locateUser: MutableStateFlow<Event<Boolean>> = MutableStateFlow(Event(false))

        override var locationPermissionResultLauncher: ActivityResultLauncher<Array<String>> =
            registerLocationPermission(this@AroundMeOptionsFragment)
        override var settingsLocationResultLauncher:ActivityResultLauncher<IntentSenderRequest> =
            registerSettingsLocation(this@AroundMeOptionsFragment)
        override var settingsPermissionResultLauncher: ActivityResultLauncher<Intent> =
            registerSettingsPermission(this@AroundMeOptionsFragment)
    }
}
