package com.`is`.android.views.guiding

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.utilities.result.Result
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.journey.TripPlanner
import com.calberio.repository.core.data.transport.trippreferences.TripPreferences
import com.`is`.android.nornetor.data.itinerary.ItineraryRepository
import com.`is`.android.nornetor.data.itinerary.model.ItineraryParams
import com.`is`.android.nornetor.domain.BikeGuidingSearchItineraryUseCase
import com.`is`.android.nornetor.domain.NavigationManagerWrapper
import fr.nornetor.core.itinerary.Itinerary
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** Bike guidance from where the user is: the itinerary to ride for the user's cycling profile, then its guidance. */
class BikeGuidingViewModel(
    application: Application,
    private val navigationManagerWrapper: NavigationManagerWrapper,
    private val bikeGuidingSearchItineraryUseCase: BikeGuidingSearchItineraryUseCase,
    private val itineraryRepository: ItineraryRepository,
    private val fusedLocationClient: FusedLocationClient,
    private val tripPreferences: TripPreferences,
) : AndroidViewModel(application) {

    /** The itinerary guided, or why there is none. */
    val itinerary = MutableLiveData<Result<Itinerary>>()

    /** Searches the itinerary to [to] on the user's [bikeType] and, when found, starts its guidance. */
    fun guideTo(to: LatLng, bikeType: ItineraryParams.BikeType = ItineraryParams.BikeType.REGULAR) {
        viewModelScope.launch {
            val from = fusedLocationClient.getLastOrNetworkPosition()
            val profile = tripPreferences.tripPlanner.first()?.bikeProfile.toNornetorProfile()
            val params = ItineraryParams(from.latitude to from.longitude, to.latitude to to.longitude, bikeType, profile)
            val result = when (val found = bikeGuidingSearchItineraryUseCase(params)) {
                is Result.Success -> navigationManagerWrapper.start(found.data.id)
                is Result.Error -> found
            }
            itinerary.value = result
        }
    }
}

/** The cyclist's profile of the trip preferences (normal when none was chosen), as Nornetor names it. */
fun TripPlanner.Profile?.toNornetorProfile(): ItineraryParams.Profile = when (this) {
    TripPlanner.Profile.SLOW -> ItineraryParams.Profile.BEGINNER
    TripPlanner.Profile.FAST -> ItineraryParams.Profile.EXPERT
    else -> ItineraryParams.Profile.MEDIAN
}
