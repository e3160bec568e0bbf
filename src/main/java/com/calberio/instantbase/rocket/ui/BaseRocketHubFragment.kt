/*
 * Gives rocket hub screens a common base that keeps their state in an activity-scoped
 * RocketHubViewModel and builds their adapter delegates from it. The delegates get the child
 * fragment manager and a fixed tag, and the child fragment under that tag is removed when the view
 * is destroyed. The class also sets up the QR scan and location permission launchers and sends
 * item-click tracking. On back press or detach it removes the primary action view through
 * RocketView, and wentForward decides whether pausing restores the status bar color.
 */
package com.calberio.instantbase.rocket.ui

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.feature.recognizer.QrCodeData
import com.calberio.core.feature.rocket.RocketHubItem
import com.calberio.core.util.CoreFragment
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.util.location.RegisterLocationPermission
import com.calberio.instantbase.actions.RegisterMaasQrCodeScan
import com.calberio.instantbase.rocket.RocketView
import com.calberio.sdk.result.Event
import com.calberio.sdk.result.observeEvent
import com.calberio.sdk.tools.fragment.autoClearedValue
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.tags.BaseTag
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

abstract class BaseRocketHubFragment<T : ViewBinding> : CoreFragment<T, RocketHubViewModel>(secureWindow = false), RegisterMaasQrCodeScan, RegisterLocationPermission {
    protected var wentForward = false
    /**
     * Scoped to the activity, so every fragment of the same activity gets this one view model
     * instance.
     */
    override val viewModel: RocketHubViewModel by sharedViewModel(owner = { requireActivity() })
    protected val rocketHandler: RocketView by inject()
    protected val rocketDelegates: Array<AdapterDelegate<List<RocketHubItem>>> by lazy { viewModel.getDelegates(childFragmentManager, ROCKET_FRAGMENT_TAG) }
    protected var adapter by autoClearedValue<AsyncListDifferDelegationAdapter<RocketHubItem>>()
    protected val loading = MutableLiveData(false)

    /**
     * The block closes the primary action view, then suspends for 300 milliseconds before the scan
     * flow goes on.
     */
    override var maasScanResultLauncher: ActivityResultLauncher<QrCodeData>? = registerMaasQrCodeScan(fragment = this, loader = loading) {
        viewModel.closePrimaryActionView()
        delay(300)
    }

    override val locationClient: FusedLocationClient by inject()

    override var locationPermissionResultLauncher = registerLocationPermission(fragment = this)

    override var settingsPermissionResultLauncher = registerSettingsPermission(fragment = this)

    override var settingsLocationResultLauncher = registerSettingsLocation(fragment = this)

    override val locationUsability = MutableStateFlow(value = Event(false))

    override val locateUser = MutableStateFlow(value = Event(false))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialize the lazy delegates early
        rocketDelegates
    }

    /**
     * Uses viewLifecycleOwner, so call it only while a view exists, for example from
     * onViewCreated. Each close event then triggers onBackPressed.
     */
    fun registerBackEvent() {
        observeEvent(event = viewModel.closePrimaryActionViewEvent, owner = viewLifecycleOwner) {
            onBackPressed()
        }
    }

    /**
     * Only the first action's tag is used. With no actions, batch gets a blank fallback and xiti
     * gets null.
     */
    protected fun tagClickedItem(clickable: RocketHubItem.Clickable) {
        viewModel.sdkTagManager.track(Events.PLUS_MODE.value) {
            mixpanel {
                mixpanelBlock(clickable)
            }
            batch {
                setTags(
                    listOf(
                        BaseTag(
                            name = Events.MODE.value,
                            value = clickable.actions.firstOrNull()?.tag ?: ""
                        )
                    )
                )
            }
            xiti {
                setChapter1(clickable.actions.firstOrNull()?.tag)
            }
        }
    }

    /**
     * Navigates back first and then removes the primary action view with its default animation.
     */
    override fun onBackPressed(): Boolean {
        findNavController().popBack()
        rocketHandler.removePrimaryActionView(requireContext())
        return false
    }

    /**
     * Removes the view without animation, since the fragment is leaving its host.
     */
    override fun onDetach() {
        super.onDetach()
        rocketHandler.removePrimaryActionView(requireContext(), animate = false)
    }

    override fun onPause() {
        super.onPause()
        // Subclasses set wentForward when moving on to another screen, which keeps the status bar
        // color as it is.
        if (!wentForward)
            requireActivity().restoreStatusBarColor()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.apply {
            // Calls getDelegates again instead of reading the lazy property.
            // commitAllowingStateLoss lets the removal proceed even after state has been saved.
            if (getDelegates(childFragmentManager, ROCKET_FRAGMENT_TAG).isNotEmpty()) {
                childFragmentManager.findFragmentByTag(ROCKET_FRAGMENT_TAG)?.let {
                    childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                }
            }
        }
    }

    companion object {
        /**
         * This tag is used both by getDelegates and by the lookup in onDestroyView.
         */
        const val ROCKET_FRAGMENT_TAG = "RocketHubFragment"
    }
}
