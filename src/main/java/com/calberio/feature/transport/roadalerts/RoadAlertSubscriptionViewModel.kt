package com.calberio.feature.transport.roadalerts

import androidx.lifecycle.ViewModel
import com.calberio.repository.core.data.transport.trafficinfos.TrafficInfosRepository

/** The road-alert subscriptions screen; its screen and members come with the road-alerts part. */
class RoadAlertSubscriptionViewModel(
    @Suppress("UNUSED_PARAMETER") trafficInfosRepository: TrafficInfosRepository
) : ViewModel()
