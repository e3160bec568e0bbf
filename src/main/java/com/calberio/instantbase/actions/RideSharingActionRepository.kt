package com.calberio.instantbase.actions

import com.calberio.log.Timber
import com.calberio.model.core.data.action.Action
import kotlinx.coroutines.CoroutineScope

/** Runs the [Action.RideSharing] actions; their trip screens belong to the ridesharing module, absent from this app. */
class RideSharingActionRepository {

    fun startAction(action: Action.RideSharing, coroutineScope: CoroutineScope, navigation: NavigationBundle) {
        Timber.w("No screen of this app runs %s", action)
    }
}
