package com.calberio.route.ui.via

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The stay at a via, in minutes, as the user types it. */
class ViaViewModel(initialDuration: Int?) : ViewModel() {
    val durationText = MutableLiveData(initialDuration?.toString().orEmpty())

    val duration: Int?
        get() = durationText.value?.toIntOrNull()
}
