/*
 * Logs any exception raised while unsubscribing from a deleted line, without rethrowing it.
 */
package com.`is`.android.views

import com.calberio.log.Timber

internal object CheckDataWorkerUnsubscribeFromLineClosure2 : (Exception) -> Unit {
    override fun invoke(it: Exception) {
        Timber.e(it, "could not unsubscribe from deleted line after CheckData response")
    }
}
