/*
 * A map-based location picker: launch options come from the saved state, the map is configured
 * when ready, and each time the camera settles its target is reverse-geocoded into a display text
 * and an address that mapAddress turns into a search item. A camera move with reason 1 sets
 * loading and disables validation, and each geocode run clears loading and sets the button state
 * again. The exact-location flag chooses between the platform Geocoder and the repository, which
 * can also reject an imprecise address. Map and location access come from the delegate that the
 * class implements through by mapDelegate.
 */
package com.calberio.search.ui

import android.content.Context
import android.location.Address
import android.location.Geocoder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.commonservices.ApiAvailability
import com.calberio.commonservices.ConnectionResult
import com.calberio.core.util.map.IMapKitViewModelDelegate
import com.calberio.core.util.map.MapKitViewModelDelegate
import com.calberio.core.utilities.result.getOrNull
import com.calberio.maps.CameraUpdateFactory
import com.calberio.maps.MapKit
import com.calberio.maps.OnMapReadyCallback
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.place.Poi
import com.calberio.model.search.data.SearchPlace
import com.calberio.model.search.data.toAddress
import com.calberio.repository.searchplace.data.GeocodingRepository
import com.calberio.sdk.result.Event
import com.calberio.search.data.place.model.SearchItem
import com.`is`.android.favorites.FavoritePlacesMapDelegate
import com.`is`.android.sharedextensions.getAddressLineNullable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.UUID

class SearchMapViewModel internal constructor(
    savedStateHandle: SavedStateHandle,
    context: Context,
    private val geocoder: Geocoder,
    private val mapDelegate: MapKitViewModelDelegate,
    private val apiAvailability: ApiAvailability,
    private val geocodingRepository: GeocodingRepository,
    private val mapFavoritePlaces: FavoritePlacesMapDelegate,
) : ViewModel(), OnMapReadyCallback, IMapKitViewModelDelegate by mapDelegate {

    /**
     * Defaults to false when the key is absent, and runGeocoder reads it on every call to pick the
     * geocoding path.
     */
    private val requiresExactLocation: Boolean = savedStateHandle.get<Boolean>("intent-requires-exact-location") ?: false
    /**
     * When this or the zoom level is null, onMapReady skips that camera move.
     */
    private val initialPoi = savedStateHandle.get<Poi?>("intent-origin-poi")
    private val zoomLevel: Int? = savedStateHandle.get<Int?>("intent-zoom-level")

    private var _isLoading: MutableLiveData<Boolean> = MutableLiveData()
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    /**
     * Starts false, so validation stays off until a geocode run finishes.
     */
    private var _validateButtonEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    val validateButtonEnabled: LiveData<Boolean>
        get() = _validateButtonEnabled

    private var _geoLocalizedText: MutableLiveData<String?> = MutableLiveData()
    val geoLocalizedText: LiveData<String?>
        get() = _geoLocalizedText

    /**
     * Written on the IO dispatcher by both geocoders and null when the lookup failed or found
     * nothing, in which case mapAddress is null too.
     */
    private var lastAddress: Address? = null

    /**
     * Built anew on each read, so every access gets a new random id. With no address line, the
     * name falls back to the coordinates, e.g. "48.85,2.35", and the description is the locality
     * alone or, with a postal code, "Paris (75001)".
     */
    val mapAddress: SearchItem?
        get() = lastAddress?.let { address ->
            SearchItem.Place(
                id = UUID.randomUUID().toString(),
                name = address.getAddressLineNullable(0) ?: "${address.latitude},${address.longitude}",
                city = address.locality,
                postalCode = address.postalCode,
                icon = SearchItem.Place.Icon.ADDRESS,
                context = SearchItem.Place.Context.Server,
                latLng = LatLng(address.latitude, address.longitude),
                type = SearchPlace.PlaceType.ADDRESS.name,
                placeType = SearchPlace.PlaceType.ADDRESS,
                description = if (address.postalCode == null) address.locality else "${address.locality} (${address.postalCode})",
                brand = null,
                modes = emptyList(),
            )
        }

    public override fun onCleared() {
        mapDelegate.onCleared()
    }

    /**
     * The delegate gets the map before options are set, and the initial POI and the zoom are then
     * applied as two separate camera moves, position first.
     */
    override fun onMapReady(map: MapKit) {
        mapDelegate.onMapReady(map)
        map.setOptions()
        initialPoi?.let { poi ->
            map.moveCamera(CameraUpdateFactory.newLatLng(poi.latLng))
        }
        zoomLevel?.let { zoom ->
            map.moveCamera(CameraUpdateFactory.newZoom(zoom))
        }
    }

    override fun MapKit.setOptions() {
        setOnCameraMoveStartedListener(onCameraMoveStarted)
        setOnCameraIdleListener(onCameraIdle)

        uiSettings.isRotateGesturesEnabled = false
        uiSettings.isCompassEnabled = false

        // Markers are loaded only when the favorites delegate reports new ones; the flow runs
        // upstream on IO and is collected in viewModelScope, so collection ends when the view
        // model is cleared.
        if (mapFavoritePlaces.hasNewFavoritePlaces) {
            mapFavoritePlaces
                .favoritePlaceMarkers()
                .onEach(SearchMapViewModelSetOptionsClosure(this@setOptions))
                .flowOn(Dispatchers.IO)
                .launchIn(viewModelScope)
        }
    }

    /**
     * Only reason 1 is acted on; loading is set directly, which needs the main thread, while the
     * button state is posted.
     */
    private val onCameraMoveStarted = MapKit.OnCameraMoveStartedListener { reason ->
        if (reason == 1) {
            _isLoading.value = true
            _validateButtonEnabled.postValue(false)
        }
    }

    private val onCameraIdle = MapKit.OnCameraIdleListener {
        // If the delegate holds no map, the idle event is dropped; the target is read here before
        // the work moves to IO.
        val map = doNotUseThisMap ?: return@OnCameraIdleListener
        val target = map.cameraPosition.target
        viewModelScope.launch(Dispatchers.IO, block = SearchMapViewModelOnCameraIdleClosure1x1(this@SearchMapViewModel, target))
    }

    /**
     * Returns the Job so callers can cancel it; nothing happens when no last position is
     * available.
     */
    fun animateToUserPosition(): Job = viewModelScope.launch {
        locationClient.getFastLastPositionNoBounds()?.let { position ->
            withContext(
                Dispatchers.Main,
                SearchMapViewModelAnimateToUserPositionClosure1x1(this@SearchMapViewModel, position),
            )
        }
    }

    /**
     * Starts null, and a new Event is posted each time the verifying geocoder finds no result or
     * an invalid one.
     */
    private val _addressNotPreciseEnough: MutableLiveData<Event<Unit>?> = MutableLiveData(null)
    val addressNotPreciseEnough: LiveData<Event<Unit>?> = _addressNotPreciseEnough

    /**
     * The initial position lookup starts only when the services check returns SUCCESS; otherwise
     * the map is not centred automatically.
     */
    init {
        if (hasPlayService(context)) {
            viewModelScope.launch {
                val position = locationClient.getLastPositionInBoundsOrNetworkPosition()
                whenMapIsReady(SearchMapViewModelClosure1x1(this@SearchMapViewModel, position))
            }
        }
    }

    internal suspend fun runGeocoder(position: LatLng) = when (requiresExactLocation) {
        true -> runAddressVerifiyingGeocoder(position)
        false -> runBasicGeocoder(position)
    }

    /**
     * This runs the old style geocoding, using `android.location.Geocoder`, to fetch a new location around an
     * approximate one.
     */
    internal suspend fun runBasicGeocoder(position: LatLng) = withContext(Dispatchers.IO) {
        // Asks for at most one result and takes the first; any exception thrown by the geocoder
        // leaves lastAddress null.
        lastAddress = runCatching {
            @Suppress("DEPRECATION")
            geocoder.getFromLocation(position.latitude, position.longitude, 1)?.firstOrNull()
        }.getOrNull()

        _geoLocalizedText.postValue(lastAddress?.getAddressLineNullable(0))
        // Enabled even when the lookup failed, unlike the verifying path.
        _validateButtonEnabled.postValue(true)
        _isLoading.postValue(false)
    }

    /**
     * This runs the reverse geocoding of the geocoding repository, which also tells whether the address is
     * precise enough.
     */
    internal suspend fun runAddressVerifiyingGeocoder(position: LatLng) = withContext(Dispatchers.IO) {
        val result = geocodingRepository.reverseGeocode(position).getOrNull()
        lastAddress = result?.toAddress()
        // Joins the parts that are present with ", ", e.g. "12 Rue X", "75001", "Paris" gives "12
        // Rue X, 75001, Paris"; if all three are null, the text is empty.
        _geoLocalizedText.postValue(
            listOfNotNull(
                result?.name,
                result?.postCode,
                result?.city,
            ).joinToString(),
        )
        // Enabled only when a result exists and passes the ride-hailing check.
        _validateButtonEnabled.postValue(result != null && result.isValidAddressForRideHailing())
        _isLoading.postValue(false)
        // The same condition negated, posted after loading has been cleared.
        if (result == null || !result.isValidAddressForRideHailing()) {
            _addressNotPreciseEnough.postValue(Event(Unit))
        }
    }

    private fun hasPlayService(context: Context) =
        apiAvailability.areServicesAvailable(context) == ConnectionResult.SUCCESS
}
