package com.calberio.feature.transport.roadalerts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.Result
import com.calberio.feature.transport.roadalerts.adapter.SubscriptionItem
import com.calberio.repository.core.data.transport.trafficinfos.TrafficInfoSubscription
import com.calberio.repository.core.data.transport.trafficinfos.TrafficInfosRepository
import kotlinx.coroutines.launch
import retrofit2.HttpException

/** The road-alert subscriptions screen: the places that the signed-in user follows, each with its switch. */
class RoadAlertSubscriptionViewModel(
    private val trafficInfosRepository: TrafficInfosRepository
) : ViewModel() {

    private val _items = MutableLiveData<List<SubscriptionItem>>()
    val items: LiveData<List<SubscriptionItem>> = _items

    fun load() {
        viewModelScope.launch {
            _items.value = trafficInfosRepository.getSubscriptions().toItems()
        }
    }

    /** Turns the alerts of [location] on when they are off, off when they are on. */
    fun onLocationClicked(location: SubscriptionItem.Location) {
        viewModelScope.launch {
            when (val result = trafficInfosRepository.setSubscriptionEnabled(location.subscription, !location.subscription.enabled)) {
                is Result.Success -> _items.value = _items.value.orEmpty().map {
                    if (it is SubscriptionItem.Location && it.subscription.id == result.data.id) SubscriptionItem.Location(result.data) else it
                }
                is Result.Error -> _items.value = result.toItems()
            }
        }
    }

    companion object {
        /** The rows of the subscriptions: the places, or the row that says why there is none. */
        fun Result<List<TrafficInfoSubscription>>.toItems(): List<SubscriptionItem> = when (this) {
            is Result.Success -> data.map { SubscriptionItem.Location(it) }.ifEmpty { listOf(SubscriptionItem.Empty) }
            is Result.Error -> listOf(
                // the server answers 401 to a request that no user signed
                if ((code ?: (exception as? HttpException)?.code()) == 401) SubscriptionItem.NotLogged else SubscriptionItem.GenericError
            )
        }
    }
}
