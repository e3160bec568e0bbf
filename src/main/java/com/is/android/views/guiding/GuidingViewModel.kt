package com.`is`.android.views.guiding

import android.content.Context
import androidx.lifecycle.ViewModel
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.helper.TTSHelper
import com.`is`.android.views.guiding.geofencing.GuidingManager
import com.`is`.android.views.guiding.usecase.GetGuidingUseCase

/** The guidance of a journey's screen: its screen and journey model are absent from this app (see the README). */
class GuidingViewModel(
    private val context: Context,
    private val network: AppNetworkManager,
    private val sdkTagManager: SDKTagManager,
    private val guidingManager: GuidingManager,
    private val ttsHelper: TTSHelper,
    private val getGuidingUseCase: GetGuidingUseCase,
    private val fusedLocationClient: FusedLocationClient,
    private val journeyRepository: JourneyRepository,
) : ViewModel()
