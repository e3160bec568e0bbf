package com.`is`.android.views

import android.content.Context
import android.content.res.Resources
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.calberio.feature.interop.instantbase.notifcations.NotificationCountUpdater
import com.calberio.feature.interop.maaspro.CheckRealmSettingsFreshnessUseCase
import com.calberio.menu.menu.domain.GetMenuUseCase
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.domain.layout.CheckLayoutFreshnessUseCase
import com.`is`.android.domain.usecases.GetIfLocalNetworkExistUseCase
import com.`is`.android.views.favorites.ClearFavoritesAndMigrateLines
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.repository.core.data.transport.model.AppNetworkManagerImpl
import com.calberio.sdk.result.Event
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.`is`.android.Parameters
import com.`is`.android.views.start.StartFlowHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MainActivityViewModel(
    private val resources: Resources,
    private val startFlowDelegate: StartFlowDelegate,
    private val resourcesDelegate: ResourcesDelegate,
    notificationCountUpdater: NotificationCountUpdater,
    getMenuUseCase: GetMenuUseCase,
    private val sdkTagManager: SDKTagManager,
    val appNetworkManager: AppNetworkManagerImpl,
    private val workManager: WorkManager,
    private val networkRepository: NetworkRepository,
    private val getIfLocalNetworkExist: GetIfLocalNetworkExistUseCase,
    private val checkRealmSettingsFreshness: CheckRealmSettingsFreshnessUseCase?,
    private val clearFavoritesAndMigrateLines: ClearFavoritesAndMigrateLines,
    private val checkLayoutFreshness: CheckLayoutFreshnessUseCase,
) : ViewModel() {

    private val _startFlow = MutableLiveData<Event<List<Fragment>>>()

    /** The screens shown before the app, in order; the last one marks the start flow as done. */
    val startFlow: LiveData<Event<List<Fragment>>> = _startFlow

    private val _startFlowDone = MutableLiveData(false)
    val startFlowDone: LiveData<Boolean> = _startFlowDone

    private val _network = MutableLiveData<AppNetwork>()

    /** The network the app runs on, once loaded. */
    val network: LiveData<AppNetwork> = _network

    private val _networkError = MutableLiveData<Event<Throwable>>()

    /** The network could not be loaded: neither stored nor answered by the server. */
    val networkError: LiveData<Event<Throwable>> = _networkError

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

    /** Loads the app's network: each network received becomes the current one, the first ends the loading. */
    fun configureAppStart(context: Context) {
        viewModelScope.launch {
            loadNetwork(Parameters.getNetwork(context))
                .collect(MainActivityViewModelConfigureAppStartInlinedCollectIndexedClosure(this@MainActivityViewModel, context))
        }
    }

    /** The tag managers' debuggers, as the developer settings left them. */
    fun initTagDebug(context: Context, enable: Boolean) = sdkTagManager.initDebug(context, enable)

    private fun loadNetwork(networkId: Int): Flow<AppNetwork> {
        // without a stored network there is nothing to show before the server answers
        val request = if (getIfLocalNetworkExist(networkId)) StoreRequest.cached(networkId, refresh = true) else StoreRequest.fresh(networkId)
        val responses = networkRepository.network.stream(request).onEach {
            if (it is StoreResponse.Error && _network.value == null) _networkError.value = Event(it.errorOrNull())
        }
        return MainActivityViewModelLoadNetworkInlinedMapClosure(MainActivityViewModelLoadNetworkInlinedFilterIsInstanceClosure(responses))
    }

    /** The app is back in the foreground: the server's layouts may have changed meanwhile. */
    fun checkLayoutFreshness() {
        viewModelScope.launch { checkLayoutFreshness.invoke() }
    }

    /** The network is loaded: the app shows it, checks its realm settings and, once a run, the places and lines that it keeps. */
    fun finishLoadingNetwork(networkId: Int, context: Context) {
        _network.value = appNetworkManager.network
        viewModelScope.launch { checkRealmSettingsFreshness?.invoke() }
        workManager.enqueueUniqueWork(CheckDataWorker::class.java.name, ExistingWorkPolicy.KEEP, OneTimeWorkRequestBuilder<CheckDataWorker>().build())
    }

    private fun StoreResponse.Error.errorOrNull(): Throwable = when (this) {
        is StoreResponse.Error.Exception -> error
        is StoreResponse.Error.Message -> IllegalStateException(message)
    }
}
