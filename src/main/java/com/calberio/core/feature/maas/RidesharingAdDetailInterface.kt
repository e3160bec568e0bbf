package com.calberio.core.feature.maas

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.serveractionsviews.ridesharingaddetail.RidesharingAdItem
import com.calberio.sdk.result.Event
import kotlinx.coroutines.CoroutineScope

/**
 * The content of the screen of the ridesharing ads that match a search: its header and the [list] of ads.
 */
interface RidesharingAdDetailInterface {
    val list: MutableLiveData<List<RidesharingAdItem>>
    val header: MutableLiveData<Event<View>>

    fun getHeaderView(inflater: LayoutInflater, coroutineScope: CoroutineScope): LiveData<Event<View>>

    suspend fun getRidesharingAds(): Result<List<RidesharingAdItem>>
}
