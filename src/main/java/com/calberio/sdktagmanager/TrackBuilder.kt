/*
 * Collects one event's settings for up to five tracking targets (xiti, mixpanel, bi, batch,
 * wootric) through DSL calls, then dispatches them in executeTracking. Each configuring call
 * stores a fresh builder for its target and then runs the block on it. executeTracking handles a
 * target only when both its builder and its delegate are non-null. It then reports the target
 * name, an event label and merged properties to onEventSentListener.
 */
package com.calberio.sdktagmanager

import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.events.MixpanelEvents
import com.calberio.sdktagmanager.events.WootricEvents
import com.calberio.sdktagmanager.tags.ISTag
import com.calberio.sdktagmanager.trackbuilder.BITrackBuilder
import com.calberio.sdktagmanager.trackbuilder.BatchTrackBuilder
import com.calberio.sdktagmanager.trackbuilder.MixpanelTrackBuilder
import com.calberio.sdktagmanager.trackbuilder.WootricTrackBuilder
import com.calberio.sdktagmanager.trackbuilder.XitiTrackBuilder

/**
 * The parent event class that contains the xiti, mixpanel, bi, batch or wootric sub event
 */
class TrackBuilder internal constructor(
    var event: String,
    private val onEventSentListener: (target: String, event: String, properties: Map<String, Any?>) -> Unit
) {
    /**
     * Tags to attach to the event
     */
    var tags: List<ISTag<*>> = emptyList()

    /**
     * At most one builder per target; null means the target was never configured and
     * executeTracking skips it.
     */
    private var _xiti: XitiTrackBuilder? = null
    private var _mixpanel: MixpanelTrackBuilder? = null
    private var _bi: BITrackBuilder? = null
    private var _batch: BatchTrackBuilder? = null
    private var _wootric: WootricTrackBuilder? = null

    fun xiti(block: XitiTrackBuilder.() -> Unit) {
        // Takes the current value of event. Tags are read when the builder is created, so set tags
        // before any target call; reassigning tags later does not reach builders already made.
        return this.xiti(event, block)
    }

    fun xiti(eventName: String, block: (XitiTrackBuilder.() -> Unit) = {}) {
        // The builder is stored before the block runs. Calling this again discards the earlier
        // builder and everything set on it.
        XitiTrackBuilder(eventName, tags).also {
            this._xiti = it
            block(it)
        }
    }

    fun mixpanel(eventName: String, block: (MixpanelTrackBuilder.() -> Unit) = {}) {
        MixpanelTrackBuilder(eventName, tags).also {
            this._mixpanel = it
            block(it)
        }
    }

    fun mixpanel(event: MixpanelEvents, block: (MixpanelTrackBuilder.() -> Unit) = {}) {
        this.mixpanel(event.value, block)
    }

    fun mixpanel(block: (MixpanelTrackBuilder.() -> Unit)) {
        this.mixpanel(event, block)
    }

    /**
     * Unlike the other targets, bi has no name overload, so its builder is always named after
     * event.
     */
    fun bi(block: (BITrackBuilder.() -> Unit)) {
        BITrackBuilder(event, tags).also {
            this._bi = it
            block(it)
        }
    }

    fun batch(block: (BatchTrackBuilder.() -> Unit)) {
        BatchTrackBuilder(event, tags).let {
            this._batch = it
            block(it)
        }
    }

    fun batch(eventName: String, block: (BatchTrackBuilder.() -> Unit) = {}) {
        BatchTrackBuilder(eventName, tags).let {
            this._batch = it
            block(it)
        }
    }

    fun batch(event: Events, block: (BatchTrackBuilder.() -> Unit) = {}) {
        BatchTrackBuilder(event.value, tags).let {
            this._batch = it
            block(it)
        }
    }

    /**
     * Wootric takes no configuration block and no tags.
     */
    fun wootric(eventName: WootricEvents) {
        this._wootric = WootricTrackBuilder(eventName)
    }

    /**
     * Targets run in the fixed order xiti, mixpanel, bi, batch, wootric. A null delegate skips its
     * target even when a builder exists. xitiTicketingDelegate may be null and is only forwarded.
     */
    internal fun executeTracking(xitiDelegate: SDKTagDelegate?, xitiTicketingDelegate: SDKTagDelegate?, mixPanelDelegate: SDKTagDelegate?, biDelegate: SDKTagDelegate?, batchDelegate: SDKTagDelegate?, wootricDelegate: SDKTagDelegate?) {
        if (xitiDelegate != null) {
            // The listener is called after the delegate call whether or not the user opted out;
            // the opt-out state travels as a property instead.
            this._xiti?.executeTracking(xitiDelegate, xitiTicketingDelegate)
            this._xiti?.let {
                // The label joins the chapters and the event with ":", and a null chapter becomes
                // empty. For example, chapter1 "home", other chapters null and event "click" give
                // "home:::click", while a null event is dropped, giving "home::". With +, later
                // maps win on key clashes, so a tag keyed chapter1 replaces the chapter and
                // xiti_opted_out always wins.
                onEventSentListener("xiti", listOfNotNull(it.chapter1 ?: "", this._xiti?.chapter2 ?: "", this._xiti?.chapter3 ?: "", this._xiti?.event).joinToString(":"), mapOf("chapter1" to _xiti?.chapter1, "chapter2" to _xiti?.chapter2, "chapter3" to _xiti?.chapter3) + (this._xiti?.tags?.map { tag -> tag.key to tag.value } ?: emptyList()).toMap() + mapOf("xiti_opted_out" to xitiDelegate.isOptedOut))
            }
        }
        if (mixPanelDelegate != null) {
            this._mixpanel?.executeTracking(mixPanelDelegate)
            this._mixpanel?.let {
                // Mixpanel properties come from extras, not tags. user_properties and the opt-out
                // flag are added last, so they override extras with the same keys.
                onEventSentListener("mixpanel", it.event ?: "", (this._mixpanel?.extras?.map { tag -> tag.key to tag.value } ?: emptyList()).toMap() + mapOf("user_properties" to mixPanelDelegate.userProperties, "mixpanel_opted_out" to mixPanelDelegate.isOptedOut))
            }
        }
        if (biDelegate != null) {
            this._bi?.executeTracking(biDelegate)
            this._bi?.let {
                onEventSentListener("bi", it.event ?: "", (this._bi?.tags?.map { tag -> tag.key to tag.value } ?: emptyList()).toMap() + mapOf("user_properties" to biDelegate.userProperties, "bi_opted_out" to biDelegate.isOptedOut))
            }
        }
        if (batchDelegate != null) {
            this._batch?.executeTracking(batchDelegate)
            this._batch?.let {
                onEventSentListener("batch", it.event ?: "", (this._batch?.tags?.map { tag -> tag.key to tag.value } ?: emptyList()).toMap() + mapOf("user_properties" to batchDelegate.userProperties, "batch_opted_out" to batchDelegate.isOptedOut))
            }
        }
        if (wootricDelegate != null) {
            this._wootric?.executeTracking(wootricDelegate)
            this._wootric?.let {
                // Reports the enum constant's name as the event label.
                onEventSentListener("wootric", it.event.name, mapOf("wootric_opted_out" to wootricDelegate.isOptedOut))
            }
        }
    }
}
