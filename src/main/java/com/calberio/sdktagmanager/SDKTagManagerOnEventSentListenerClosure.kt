package com.calberio.sdktagmanager

import com.calberio.log.Timber

/**
 * Default listener of [SDKTagManager]: logs every event handed to a tracker.
 */
internal object SDKTagManagerOnEventSentListenerClosure : (String, String, Map<String, Any?>) -> Unit {
    override fun invoke(target: String, event: String, properties: Map<String, Any?>) {
        Timber.d("[%s] %s %s", target, event, properties)
    }
}
