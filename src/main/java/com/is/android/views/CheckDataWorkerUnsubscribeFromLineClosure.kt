/*
 * Singleton callback that takes a line subscriptions status, ignores it, and only writes a debug
 * log entry.
 */
package com.`is`.android.views

import com.calberio.feature.interop.instantbase.alerting.LineSubscriptionsStatus
import com.calberio.log.Timber

/**
 * As an object of function type, it can be passed directly wherever a (LineSubscriptionsStatus) ->
 * Unit is expected.
 */
internal object CheckDataWorkerUnsubscribeFromLineClosure : (LineSubscriptionsStatus) -> Unit {
    override fun invoke(it: LineSubscriptionsStatus) {
        Timber.d("successfully unsubcribed to deleted line after CheckData response")
    }
}
