package com.`is`.android.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.sdk.result.Event
import com.`is`.android.views.start.StartFlowHelper
import kotlinx.coroutines.launch

class MainActivityViewModel(
    private val startFlowDelegate: StartFlowDelegate,
) : ViewModel() {

    private val _startFlow = MutableLiveData<Event<List<Fragment>>>()

    /** The screens shown before the app, in order; the last one marks the start flow as done. */
    val startFlow: LiveData<Event<List<Fragment>>> = _startFlow

    private val _startFlowDone = MutableLiveData(false)
    val startFlowDone: LiveData<Boolean> = _startFlowDone

    val isDeviceAllowed get() = startFlowDelegate.isDeviceAllowed()

    fun configureStartFlow() {
        startFlowDelegate.initializeDefaultPreferences()
        viewModelScope.launch {
            _startFlow.value = Event(
                listOfNotNull(
                    startFlowDelegate.tryShowingTrackerAcceptanceScreen(),
                    startFlowDelegate.tryShowingOnBoarding(),
                    startFlowDelegate.tryShowingAuthenticationScreen(),
                    startFlowDelegate.tryShowingMaasProCode(),
                    startFlowDelegate.tryShowingConfiguration(),
                    startFlowDelegate.markStartFlowDone()
                )
            )
        }
    }

    fun markStartFlowAsDone() {
        StartFlowHelper.markStartFlowDone()
        _startFlowDone.value = true
    }
}
