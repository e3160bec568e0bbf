/*
 * Holds up to six optional tracking delegates and forwards each call only to the ones that are
 * non-null. Consent changes reach all six in a fixed order, and track builds a TrackBuilder that
 * is handed every delegate. User property updates reach only the mixpanel and batch delegates, and
 * debug setup reaches only the two xiti delegates. Mode and custom params come from the xiti
 * delegate alone. The event listener is the one piece of shared mutable state, and TrackBuilder
 * receives its value at build time.
 */
package com.calberio.sdktagmanager

import android.content.Context
import com.calberio.sdktagmanager.tags.ISTag

class SDKTagManager(
    val xitiDelegate: SDKTagDelegate?,
    val xitiTicketingDelegate: SDKTagDelegate?,
    val mixpanelDelegate: SDKTagDelegate?,
    val biDelegate: SDKTagDelegate?,
    val batchDelegate: SDKTagDelegate?,
    val wootricDelegate: SDKTagDelegate?
) {
    companion object {
        const val OPTED_OUT_PREF = "com.calberio.tracking.tagManager.isOptedOut"
        const val ANSWERED_AT = "com.calberio.tracking.tagManager.answeredAt"

        const val XITI_OPTED_OUT = "com.calberio.tracking.xitiOptedOut"
        const val XITI_EXPLICIT_ANSWER = "com.calberio.tracking.tagManager.didXitiExplicitlyAcceptOrDeny"

        const val MIXPANEL_OPTED_OUT = "com.calberio.tracking.tagManager.mixpanelOptedOut"
        const val MIXPANEL_EXPLICIT_ANSWER = "com.calberio.tracking.tagManager.didMixpanelExplicitlyAcceptOrDeny"

        const val BI_OPTED_OUT = "com.calberio.tracking.tagManager.biOptedOut"
        const val BI_EXPLICIT_ANSWER = "com.calberio.tracking.tagManager.didISBIExplicitlyAcceptOrDeny"

        const val BATCH_OPTED_OUT = "com.calberio.tracking.tagManager.batchOptedOut"
        const val BATCH_EXPLICIT_ANSWER = "com.calberio.tracking.tagManager.didBatchExplicitlyAcceptOrDeny"

        const val WOOTRIC_OPTED_OUT = "com.calberio.tracking.tagManager.wootricOptedOut"
        const val WOOTRIC_EXPLICIT_ANSWER = "com.calberio.tracking.tagManager.didWootricExplicitlyAcceptOrDeny"

        const val xitiDelegateName = "XitiDelegate"
        const val xitiTicketingDelegateName = "XitiTicketingDelegate"
        const val mixpanelDelegateName = "MixpanelDelegate"
        const val biDelegateName = "BIDelegate"
        const val batchDelegateName = "BatchDelegate"
        const val wootricDelegateName = "WootricDelegate"
    }

    /**
     * Starts as SDKTagManagerOnEventSentListenerClosure. Only one listener is held at a time.
     */
    private var onEventSentListener: (String, String, Map<String, Any?>) -> Unit = SDKTagManagerOnEventSentListenerClosure

    /**
     * Replaces any earlier listener. Only tracks started after this call use the new block.
     */
    fun registerOnEventSentListener(block: (String, String, Map<String, Any?>) -> Unit) {
        onEventSentListener = block
    }

    fun optIn() {
        batchDelegate?.optIn()
        biDelegate?.optIn()
        xitiDelegate?.optIn()
        xitiTicketingDelegate?.optIn()
        mixpanelDelegate?.optIn()
        wootricDelegate?.optIn()
    }

    fun optOut() {
        batchDelegate?.optOut()
        biDelegate?.optOut()
        xitiDelegate?.optOut()
        xitiTicketingDelegate?.optOut()
        mixpanelDelegate?.optOut()
        wootricDelegate?.optOut()
    }

    fun track(block: TrackBuilder.() -> Unit) {
        // Without a name the event is the empty string, so the block has to supply whatever
        // identifies it.
        track("", block)
    }

    fun track(eventName: String, block: TrackBuilder.() -> Unit) {
        // The block configures the builder before executeTracking runs, and the listener is read
        // at this moment.
        TrackBuilder(
            event = eventName,
            onEventSentListener = onEventSentListener
        ).apply(block)
            .executeTracking(
                xitiDelegate = xitiDelegate,
                xitiTicketingDelegate = xitiTicketingDelegate,
                mixPanelDelegate = mixpanelDelegate,
                biDelegate = biDelegate,
                batchDelegate = batchDelegate,
                wootricDelegate = wootricDelegate
            )
    }

    /**
     * The value map seeds the builder and the block may adjust it. The result goes only to the
     * mixpanel and batch delegates.
     */
    fun updateUserProperties(value: Map<String, Any>, block: UserPropertiesBuilder.() -> Unit) {
        UserPropertiesBuilder(value).apply(block)
            .updateUserProperties(
                mixPanelDelegate = mixpanelDelegate,
                batchDelegate = batchDelegate
            )
    }

    fun registerAdditionalMixpanelInstance(mixpanelKey: String) {
        mixpanelDelegate?.registerAdditionalInstance(mixpanelKey)
    }

    fun removeAdditionalMixpanelInstances() {
        mixpanelDelegate?.removeAdditionalInstances()
    }

    fun initDebug(context: Context, enable: Boolean) {
        xitiDelegate?.initDebug(context, enable)
        xitiTicketingDelegate?.initDebug(context, enable)
    }

    /**
     * Null when there is no xiti delegate or that delegate returns null.
     */
    fun getMode(mapped: String?) = xitiDelegate?.getMode(mapped)

    // Returns the part after the first ':', or null when there is none
    fun getMainLine(subLine: String?): String? =
        subLine?.indexOf(':')?.plus(1)?.takeIf { it != 0 }?.let { subLine.substring(it) }

    /**
     * For "A:B", indexOf gives 1, plus 1 is 2, and the result is "B". For "AB", -1 plus 1 is 0,
     * which is rejected, so the result is "".
     */
    fun getMainLineOrEmpty(subLine: String?): String = getMainLine(subLine).orEmpty()

    /**
     * Without a xiti delegate this returns an empty list rather than null.
     */
    fun getCustomParams(): List<ISTag<*>> = xitiDelegate?.getCustomParams(false)
        .orEmpty()
}
