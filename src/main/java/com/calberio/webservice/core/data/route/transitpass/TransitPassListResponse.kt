/*
 * Converts transit-pass responses into model objects: the list maps its optional public transport
 * and MSP sets, and each set maps its nested clustered sets (recursively, through the same
 * function) and its pass items. Any nested set or item whose conversion throws is logged and left
 * out, so one bad entry never fails its parent.
 */
package com.calberio.webservice.core.data.route.transitpass

import com.calberio.log.Timber
import com.calberio.model.route.transitpass.TransitPass
import com.calberio.model.route.transitpass.TransitPassSet
import com.calberio.model.route.transitpass.TransitPasses

/**
 * Throws if id is null, which makes the caller drop this item; a null activated flag becomes
 * false.
 */
internal fun TransitPassItemResponse.toTransitPass(): TransitPass = TransitPass(
    id = id!!,
    activated = activated ?: false,
    informationLink = informationLink,
    name = name,
    mode = mode,
    operatorId = operatorId,
)

/**
 * Unlike nested entries, a null name or level here throws out of this call and is not caught.
 */
internal fun TransitPassResponse.toTransitPassSet(): TransitPassSet = TransitPassSet(
    name = name!!,
    informationLink = informationLink,
    level = level!!,
    display = display ?: false,
    // Items that fail to map are logged and skipped
    forMsp = transitPassesClustering.mapNotNull {
        // Recursive call, so a failure at any depth removes only that nested set.
        try {
            it.toTransitPassSet()
        } catch (e: Exception) {
            Timber.parser(TransitPassResponse::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    },
    transitPasses = transitPasses.mapNotNull {
        try {
            it.toTransitPass()
        } catch (e: Exception) {
            Timber.parser(TransitPassItemResponse::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    },
)

internal fun TransitPassListResponse.toTransitPasses(): TransitPasses = TransitPasses(
    publicTransportPass = publicTransportPass?.toTransitPassSet(),
    mspPass = mspPass?.toTransitPassSet(),
)
