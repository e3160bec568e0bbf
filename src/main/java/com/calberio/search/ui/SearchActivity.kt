/*
 * A fragment that runs the place search screen. Typed text goes to SearchViewModel, whose live
 * data feed the result list, the hint, the loading bar and the error message. Its one-shot events
 * hand the chosen place back to the opener or close the screen. SearchMapViewModel drives the map
 * mode, where a button validates the address under the scope. onViewCreated registers the location
 * launchers and wires the views before calling super, and registerUI observes both models. The map
 * view is created on its first show and torn down in onDestroyView.
 */
package com.calberio.search.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenu
import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuItem
import com.calberio.core.util.CoreFragment
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.util.location.RegisterLocationPermission
import com.calberio.core.utilities.result.Result
import com.calberio.design.tools.alert
import com.calberio.design.ui.paulAlert
import com.calberio.maps.MapView
import com.calberio.sdk.result.Event
import com.calberio.sdk.result.observeEvent
import com.calberio.search.R
import com.calberio.search.data.place.model.SearchItem
import com.calberio.search.databinding.DialogEditTextBinding
import com.calberio.search.databinding.SearchActivityBinding
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.sharedextensions.dp2px
import com.`is`.android.sharedextensions.hasPermission
import com.ncapdevi.fragnav.ToolbarOptions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.stateViewModel

/**
 * The place search, opened by name with its `intent-search-mode` (ORIGIN, DESTINATION, ...): the user types a name
 * and sees the server's places under the recent and favourite ones, or picks a point on the map. The chosen place
 * goes back to the opener as a fragment result, [RESULT_ORIGIN] or [RESULT_DESTINATION], its [Poi] under [RESULT_POI].
 */
class SearchActivity : CoreFragment<SearchActivityBinding, SearchViewModel>(), RegisterLocationPermission {

    /**
     * Both view models take the fragment arguments as their saved state, or an empty Bundle when
     * there are none.
     */
    override val viewModel: SearchViewModel by stateViewModel(state = { arguments ?: Bundle() })

    val mapViewModel: SearchMapViewModel by stateViewModel(state = { arguments ?: Bundle() })

    /**
     * Created lazily, on first use.
     */
    override val locationClient: FusedLocationClient by lazy(SearchActivitySpecialInlinedInjectDefaultClosure(this, null, null))

    /**
     * These three launchers are assigned in onViewCreated. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var locationPermissionResultLauncher: ActivityResultLauncher<Array<String>>
    override lateinit var settingsPermissionResultLauncher: ActivityResultLauncher<Intent>
    override lateinit var settingsLocationResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    /**
     * Both flows start with an Event holding false. They are collected in onViewCreated for as
     * long as the view lives.
     */
    override val locateUser: MutableStateFlow<Event<Boolean>> = MutableStateFlow(Event(false))
    override val locationUsability: MutableStateFlow<Event<Boolean>> = MutableStateFlow(Event(false))

    /**
     * Lazy, so requireContext is only called at first use, in onViewCreated, when the fragment is
     * attached.
     */
    private val adapter by lazy { getSearchAdapter() }

    /**
     * Null until the map is first shown. Cleared again in onDestroyView, so each new view builds
     * its own map.
     */
    private var mapView: MapView? = null

    override fun hasToolbar() = ToolbarOptions(title = getString(R.string.search))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchActivityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        locationPermissionResultLauncher = registerLocationPermission(this, SearchActivityOnViewCreatedClosure1x7x1)
        settingsPermissionResultLauncher = registerSettingsPermission(this)
        settingsLocationResultLauncher = registerSettingsLocation(this)
        with(binding) {
            list.adapter = adapter
            // Each edit shows the clear button only while there is text. It then sends the text,
            // or "" for null, to the view model.
            searchEditText.doOnTextChanged { text, _, _, _ ->
                clear.isVisible = !text.isNullOrEmpty()
                viewModel.onTextChanged(text ?: "")
            }
            clear.setOnClickListener { viewModel.onClearButtonClick() }
            // The tap does nothing until the map view model has an address for the scope position.
            // Once it has one, the address is handled like a tapped search item.
            validatePlace.setOnClickListener { mapViewModel.mapAddress?.let { viewModel.onSearchItemClick(it) } }
        }
        super.onViewCreated(view, savedInstanceState)
        // Runs in the view's lifecycle scope. The two collectors sit in child launches because
        // collect on a StateFlow never returns, and would otherwise block whenMapIsReady.
        viewLifecycleOwner.lifecycleScope.launch {
            launch { locationUsability.collect(SearchActivityOnViewCreatedClosure1x10x2(this@SearchActivity)) }
            launch { locateUser.collect(SearchActivityOnViewCreatedClosure1x10x3(this@SearchActivity)) }
            mapViewModel.whenMapIsReady(SearchActivityOnViewCreatedClosure1x10x1(binding, this@SearchActivity))
        }
    }

    override fun SearchViewModel.registerUI() {
        searchList.observe(viewLifecycleOwner) { adapter.items = it }
        searchEditText.observe(viewLifecycleOwner) {
            // The text is only set when it differs. setText would fire doOnTextChanged and send
            // the same text back to the view model, and it would also reset the cursor.
            if (binding.searchEditText.text.toString() != it) binding.searchEditText.setText(it)
        }
        searchEditTextResHint.observe(viewLifecycleOwner) { binding.searchEditText.setHint(it) }
        isLoading.observe(viewLifecycleOwner) { binding.progress.isVisible = it }
        // The message view is shared with the map's address text, so hiding it here also hides
        // that text.
        sameOriginDestinationError.observe(viewLifecycleOwner) { error ->
            binding.message.isVisible = error
            if (error) binding.message.setText(R.string.search_same_origin_destination)
        }
        errorEvent.observeEvent(viewLifecycleOwner) { Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show() }
        // The result key tells the opener which end of the trip was chosen. The place travels as a
        // Poi under RESULT_POI.
        originEvent.observeEvent(viewLifecycleOwner) { setFragmentResult(RESULT_ORIGIN, bundleOf(RESULT_POI to it.toPoi())) }
        destinationEvent.observeEvent(viewLifecycleOwner) { setFragmentResult(RESULT_DESTINATION, bundleOf(RESULT_POI to it.toPoi())) }
        // After the origin case, the screen switches to origin mode and plays the card animation.
        animateToOrigin.observeEvent(viewLifecycleOwner) {
            updateSearchMode(CurrentSearchMode.ORIGIN)
            animateDestinationChange()
        }
        closeViewEvent.observeEvent(viewLifecycleOwner) { finish() }
        requestFavoriteNameDialog.observeEvent(viewLifecycleOwner) { askFavoriteNameDialog(it, true) }
        // The value is a pair of map visibility and an optional position. When a position is
        // present, the map moves to it in a view-scoped coroutine.
        showMap.observe(viewLifecycleOwner) { (show, position) ->
            showMap(show)
            if (position != null) {
                viewLifecycleOwner.lifecycleScope.launch(block = SearchActivityRegisterUIClosure9x3(this@SearchActivity, position))
            }
        }
        mapViewModel.validateButtonEnabled.observe(viewLifecycleOwner) { binding.validatePlace.isEnabled = it }
        // The address shows only while the map is displayed and the text is not null.
        mapViewModel.geoLocalizedText.observe(viewLifecycleOwner) { text ->
            binding.message.isVisible = mapShowed && text != null
            binding.message.text = text
        }
        mapViewModel.addressNotPreciseEnough.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { Toast.makeText(requireContext(), R.string.search_address_not_precise, Toast.LENGTH_LONG).show() }
        }
    }

    override fun onBackPressed(): Boolean {
        // When the map was opened from the list, back hides the map and stays on the screen.
        // Otherwise it falls through to the default handling.
        if (viewModel.mapShowed && !viewModel.getStartInMapMode()) {
            viewModel.hideMap()
            return false
        }
        return super.onBackPressed()
    }

    override fun onDestroyView() {
        // Stops the map by hand in the reverse order of the start calls in showMap. mapView is
        // then cleared so the next view creates a new one.
        mapView?.run {
            onPause()
            onStop()
            onDestroy()
        }
        mapView = null
        super.onDestroyView()
    }

    /** Closes the search: back to the screen that opened it. */
    fun finish() {
        findNavController().popBack()
    }

    fun dp2px(dp: Int): Int = requireContext().dp2px(dp)

    internal fun askFavoriteNameDialog(place: SearchItem.Place, closeOnSuccess: Boolean) {
        val editBinding = DialogEditTextBinding.inflate(layoutInflater)
        editBinding.editText.setText(place.name)
        alert(message = SearchActivityAskFavoriteNameDialogDialogClosure(editBinding.root, this, place, editBinding.editText, closeOnSuccess)).show()
    }

    internal fun addFavoritePlace(place: SearchItem.Place, name: String, closeOnSuccess: Boolean) {
        lifecycleScope.launch {
            // Launched in the fragment's scope, not the view's. The favourite type comes from the
            // view model, or STAR when it has none.
            val result = viewModel.addFavoritePlace(place, viewModel.getFavoriteType() ?: FavoritePlace.Icon.STAR, name)
            showInformationDialog(result, closeOnSuccess)
        }
    }

    private fun showInformationDialog(result: Result<Unit>, closeOnSuccess: Boolean) {
        // Success and error each pick their own title and message strings.
        val (title, message) = when (result) {
            is Result.Success -> R.string.search_favorite_added_title to R.string.search_favorite_added
            is Result.Error -> R.string.search_favorite_error_title to R.string.search_favorite_error
        }
        paulAlert(
            requireContext(),
            SearchActivityShowInformationDialogClosure(result, this),
            SearchActivityShowInformationDialogClosure2(title, message),
            SearchActivityShowInformationDialogClosure3(result, closeOnSuccess, this),
        ).show()
    }

    /**
     * Recent items open a bottom sheet offering add-to-favourites and delete. Favourite items open
     * one offering only delete.
     */
    private fun getSearchAdapter() = searchAdapter(
        requireContext(),
        onClick = { viewModel.onSearchItemClick(it) },
        onRecentItemMenuClick = { place ->
            BottomSheetMenu.show(
                requireActivity(),
                listOf(
                    BottomSheetMenuItem(textRes = R.string.search_add_to_favorites, action = SearchActivityGetSearchAdapterClosure2x1(this, place)),
                    BottomSheetMenuItem(textRes = R.string.delete) { viewModel.deleteRecentItem(place) },
                ),
            )
        },
        onDeleteFavoriteItemMenuClick = { place ->
            fun deleteItem() = BottomSheetMenu.show(
                requireActivity(),
                listOf(BottomSheetMenuItem(textRes = R.string.delete, action = SearchActivityGetSearchAdapterDeleteItemClosure3x1(this, place))),
            )
            deleteItem()
        },
    )

    /** The list, or the map with its scope, its address and its button that chooses the place at the scope. */
    private fun showMap(show: Boolean) = with(binding) {
        // The list and the map parts are never visible together. Leaving the map also hides the
        // message, which holds the address in map mode.
        list.isVisible = !show
        mapContainer.isVisible = show
        scope.isVisible = show
        validatePlace.isVisible = show
        if (!show) message.isVisible = false
        // The map view is built only once per view. Later calls just toggle visibility.
        if (show && mapView == null) {
            val map = MapView.get(this@SearchActivity, requireContext()).also { mapView = it }
            map.onCreate(null)
            // the app keeps one map view: it leaves the screen that showed it last
            mapContainer.addView(map.get().apply { (parent as? ViewGroup)?.removeView(this) })
            // Start and resume follow onCreate so the map draws. onDestroyView undoes these calls.
            map.onStart()
            map.onResume()
            map.getMapAsync { mapViewModel.onMapReady(this) }
            // With fine location already granted, the user is located at once. Otherwise both
            // location permissions are requested and the launcher's callback takes over.
            if (requireContext().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                locateUser(this@SearchActivity)
            } else {
                locationPermissionResultLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
            }
        }
    }

    /** The destination card leaves, then comes back to take the origin. */
    private fun animateDestinationChange() {
        SearchActivityAnimateDestinationChangeClosure1x2(binding).invoke(binding.searchEditText)
    }

    companion object {
        /**
         * These keys are shared with the opener. The result key names which end of the trip was
         * chosen, and RESULT_POI holds the place in the bundle.
         */
        const val RESULT_ORIGIN = "intent-search-origin"
        const val RESULT_DESTINATION = "intent-search-destination"
        const val RESULT_POI = "intent-search-poi"
    }
}

/** The search card back at the top of the screen. */
internal fun SearchActivityBinding.showSearchContainer() {
    // Copies the container's constraints, drops the card's bottom anchor and pins its top to the
    // parent's top with no margin. It then applies the result back to the same container.
    ConstraintSet().apply {
        clone(searchContainer)
        clear(R.id.searchCardView, ConstraintSet.BOTTOM)
        connect(R.id.searchCardView, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        applyTo(searchContainer)
    }
    // Focus moves to the text field so the user can type at once.
    searchEditText.requestFocus()
}
