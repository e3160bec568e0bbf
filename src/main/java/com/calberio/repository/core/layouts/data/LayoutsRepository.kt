/*
 * Declares how layouts, cards, journey and itinerary options, and help URLs are obtained. Each of
 * the three Store properties is keyed by Unit, so it holds one shared value. getCard and
 * lastLayoutUpdate expose cached state, and fetchHelpUrls suspends and wraps its outcome in a
 * Result.
 */
package com.calberio.repository.core.layouts.data

import com.dropbox.android.external.store4.Store
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.faqmsp.HelpUrl
import com.calberio.model.core.data.layouts.LayoutItems
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.webservice.core.data.route.options.JourneyOptionResponse
import kotlinx.coroutines.flow.Flow

/**
 * Interface de récupération des layout.
 */
interface LayoutsRepository {

    val layouts: Store<Unit, LayoutItems>

    /**
     * A delete
     */
    @Deprecated("use itinerarayOptions")
    val journeyOptions: Store<Unit, List<JourneyOptionResponse>>

    val itineraryOptions: Store<Unit, List<LayoutItems.FlextimeDate>>

    fun getCard(key: String, provider: String? = null): Flow<RocketItem.BaseCard?>

    fun lastLayoutUpdate(): String?

    /**
     * Retourne les urls support de la faq.
     */
    suspend fun fetchHelpUrls(): Result<List<HelpUrl>>

    fun clearLastUpdate()
}
