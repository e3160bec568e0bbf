package com.`is`.android.views.home.mapline

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calberio.webservice.core.data.StopPointResponse
import com.calberio.webservice.core.data.VehicleJourneyResponse
import com.`is`.android.domain.LineVehicleJourneys
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The line map: the line's destinations, and its vehicles now, asked again every [REFRESH_DELAY] ms while shown. */
class HomeMapLineViewModel(application: Application, private val repository: HomeMapLineRepository) : AndroidViewModel(application) {

    private val _destinations = MutableLiveData<List<StopPointResponse>>()
    val destinations: LiveData<List<StopPointResponse>> = _destinations

    private val _vehicles = MutableLiveData<List<VehicleJourneyResponse>>()
    /** The vehicles of the line with a position; none when the server can't tell them. */
    val vehicles: LiveData<List<VehicleJourneyResponse>> = _vehicles

    private var refresh: Job? = null

    /** Loads the destinations of [lineId] (until they come) and its vehicles, then refreshes them until [stopRefresh]. */
    fun startRefresh(lineId: String) {
        refresh?.cancel()
        refresh = viewModelScope.launch {
            if (_destinations.value == null) {
                val result = repository.getDestinations(lineId)
                @Suppress("UNCHECKED_CAST")
                if (result is HomeMapLineRepository.Result.SUCCESS<*>) _destinations.value = result.data as List<StopPointResponse>
            }
            while (true) {
                val result = repository.getRealTimeVehiculeJourneys(lineId)
                @Suppress("UNCHECKED_CAST")
                _vehicles.value = if (result is HomeMapLineRepository.Result.SUCCESS<*>) {
                    (result.data as List<LineVehicleJourneys>).filter { it.id == lineId }
                        .flatMap { it.vehicleJourneys }.filter { it.lat != null && it.lon != null }
                } else emptyList()
                delay(REFRESH_DELAY)
            }
        }
    }

    fun stopRefresh() {
        refresh?.cancel()
        refresh = null
    }

    companion object {
        const val REFRESH_DELAY = 30_000L
    }
}
