package com.`is`.android.views.schedules

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calberio.sdk.result.Event

/** The schedules' tabs: tells when the count of favourites changed, so that an empty favourites tab is left. */
class SchedulesTabFragmentViewModel : ViewModel() {

    private val _favoriteCountChanged = MutableLiveData<Event<Int>>()
    val favoriteCountChanged: LiveData<Event<Int>> = _favoriteCountChanged
}
