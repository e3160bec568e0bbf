package com.`is`.android.views.serveractionviews.ridesharingaddetail

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calberio.core.feature.maas.RidesharingAdDetailInterface
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.serveractionsviews.ridesharingaddetail.RidesharingAdItem
import com.calberio.sdk.result.Event
import kotlinx.coroutines.CoroutineScope

/**
 * The ride-sharing ads of this app: they come from the ride-sharing search of the MaaS module, absent from this app,
 * so this module has neither header nor ads to give.
 */
class RidesharingAdDetailDefault : RidesharingAdDetailInterface {

    override val list: MutableLiveData<List<RidesharingAdItem>> = MutableLiveData()

    // Never filled: this module has no header view
    override val header: MutableLiveData<Event<View>> = MutableLiveData()

    override fun getHeaderView(inflater: LayoutInflater, coroutineScope: CoroutineScope): LiveData<Event<View>> = header

    override suspend fun getRidesharingAds(): Result<List<RidesharingAdItem>> {
        throw IllegalStateException("This module is not able to satisfy this request")
    }
}
