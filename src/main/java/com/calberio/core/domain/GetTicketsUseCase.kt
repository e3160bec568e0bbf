package com.calberio.core.domain

import android.content.Context
import com.calberio.core.feature.ticketing.Ticketing
import com.calberio.core.util.Feature
import com.calberio.core.util.hasFeature

/**
 * The ticketing offers of the app (e-tickets, QR-code tickets, external ticketing...) that are switched on,
 * in the order in which the app shows them.
 */
class GetTicketsUseCase(private val context: Context) {

    operator fun invoke(): List<Feature.FeatureInfo> =
        listOf(
            Ticketing.Core,
            Ticketing.QRCode,
            Ticketing.Nfc,
            Ticketing.Ubi,
            Ticketing.Airweb,
            Ticketing.ExternalTicketing
        ).filter { context.hasFeature(it) }
}
