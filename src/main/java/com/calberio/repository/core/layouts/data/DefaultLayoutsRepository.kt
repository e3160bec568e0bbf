/*
 * Serves layout data, journey options and itinerary flextime dates through three Store instances,
 * each pairing a remote fetch with either local storage or a short-lived memory cache. Fetched
 * layouts are converted by the injected delegate and then written to local storage, and that write
 * also refreshes the locally stored card set. Journey options are persisted locally and read back
 * once per request, while itinerary dates are kept only in memory. Last-update bookkeeping, card
 * lookup and help URL fetching go straight to the local and remote sources.
 */
package com.calberio.repository.core.layouts.data

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.FetcherResult
import com.dropbox.android.external.store4.MemoryPolicy
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrThrow
import com.calberio.core.utilities.result.map
import com.calberio.core.utilities.result.onError
import com.calberio.model.core.data.faqmsp.HelpUrl
import com.calberio.model.core.data.layouts.LayoutItems
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.webservice.core.data.route.options.FlextimeDateResponse
import com.calberio.webservice.core.data.route.options.JourneyOptionResponse
import com.calberio.webservice.core.data.sav.toModel
import com.`is`.android.sharedextensions.parseDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration.Companion.minutes

class DefaultLayoutsRepository(
    private val appNetworkManager: AppNetworkManager,
    private val remote: LayoutsRemoteDataSource,
    private val local: LayoutsLocalDataSource,
    private val layoutItemsDelegate: ILayoutItemsDelegate
) : LayoutsRepository {

    /**
     * disableCache turns off the in-memory cache, so readers get layouts from local.getLayout()
     * rather than from a held copy.
     */
    override val layouts: Store<Unit, LayoutItems> = StoreBuilder.from(
        fetcher = Fetcher.ofResultFlow { _: Unit ->
            flow {
                // A failed layout fetch ends the flow without emitting anything, so the writer is
                // not called and the stored layout stays as it was.
                val layouts = remote.fetchLayout()
                if (layouts !is Result.Success) return@flow
                // Operators are keyed by the id string from AppNetwork.Operator.Id; if two
                // operators share an id, associateBy keeps the later one.
                val brands = appNetworkManager.operators.associateBy {
                    AppNetwork.Operator.Id(it.id).id
                }
                // Emitting Data hands the converted items to the writer below, which persists them
                // and then rebuilds the card set.
                emit(
                    FetcherResult.Data(
                        layoutItemsDelegate.convertLayoutItems(
                            response = layouts.data,
                            brands = brands
                        )
                    )
                )
            }
        },
        sourceOfTruth = SourceOfTruth.of(
            reader = { _: Unit -> local.getLayout() },
            writer = { _, layouts: LayoutItems ->
                local.setLayout(layouts)
                saveCards(layouts.rocket)
            }
        )
    )
        .disableCache()
        .build()

    /**
     * getOrThrow turns a failed remote result into an exception inside the fetcher; successful
     * options are saved locally and read back with a one-shot nonFlowReader.
     */
    override val journeyOptions: Store<Unit, List<JourneyOptionResponse>> = StoreBuilder.from(
        fetcher = Fetcher.of { _: Unit -> remote.fetchJourneyOptions().getOrThrow() },
        sourceOfTruth = SourceOfTruth.of(
            nonFlowReader = { _: Unit -> local.getJourneyOptions() },
            writer = { _, options: List<JourneyOptionResponse> ->
                local.saveJourneyPreferences(options)
            }
        )
    )
        .build()

    /**
     * There is no source of truth here: fetched dates are held only in memory and expire three
     * minutes after being written, so a request after that fetches again.
     */
    override val itineraryOptions: Store<Unit, List<LayoutItems.FlextimeDate>> = StoreBuilder.from(
        fetcher = Fetcher.of { _: Unit ->
            // Falls back to an empty list when the itinerary layout can't be fetched or mapped
            remote.fetchItineraryLayout()
                .map { layout ->
                    layout.flextimeDate
                        .mapNotNull {
                            // mapNotNull drops any date for which runCatchingPrintStack returns
                            // null, leaving the other dates in the list.
                            it.runCatchingPrintStack<LayoutItems.FlextimeDate, FlextimeDateResponse> {
                                LayoutItems.FlextimeDate(
                                    day = it.day!!,
                                    times = it.times.mapNotNull {
                                        // Both start and end must parse with the HH:mm:ss pattern,
                                        // for example "08:30:00"; the non-null assertions throw on
                                        // a missing or unparsable value.
                                        it.runCatchingPrintStack<LayoutItems.FlextimeDate.Times, FlextimeDateResponse.Times> {
                                            LayoutItems.FlextimeDate.Times(
                                                it.startDate!!.parseDate(
                                                    "HH:mm:ss"
                                                )!!,
                                                it.endDate!!.parseDate(
                                                    "HH:mm:ss"
                                                )!!
                                            )
                                        }
                                    }
                                )
                            }
                        }
                }
                .onError {
                    // return@of exits the fetcher lambda itself with the empty list, so getOrThrow
                    // below only runs on a successful result.
                    return@of emptyList()
                }
                .getOrThrow()
        }
    )
        .cachePolicy(
            MemoryPolicy.builder<Unit, List<LayoutItems.FlextimeDate>>()
                .setExpireAfterWrite(3.minutes)
                .build()
        )
        .build()

    override fun lastLayoutUpdate(): String? = local.lastLayoutUpdate

    /**
     * Clears the timestamp that lastLayoutUpdate reports by nulling the same local property.
     */
    override fun clearLastUpdate() {
        local.lastLayoutUpdate = null
    }

    override fun getCard(key: String, provider: String?): Flow<RocketItem.BaseCard?> =
        local.getCard(key, provider)

    /**
     * Collects cards from single-card and multi-card sections, ignoring other section kinds, and
     * keys each card by its name paired with its provider id; non-providable cards and cards
     * without a provider get a null provider. If two cards share a key, associateBy keeps the
     * later one, so two cards named "x" from provider "a" leave only the second.
     */
    private fun saveCards(rocket: RocketItem) {
        rocket
            .sections
            .mapNotNull {
                when (it) {
                    is RocketItem.Section.Cards -> it.cards
                    is RocketItem.Section.Card -> listOf(it.card)
                    else -> null
                }
            }
            .flatten()
            .associateBy {
                if (it is RocketItem.Providable) {
                    it.name to it.provider?.id
                } else {
                    it.name to null
                }
            }
            .also {
                // The whole map goes to local storage in one call, after the writer has already
                // saved the layout itself.
                local.updateCardSet(it)
            }
    }

    /**
     * Help URLs are requested for the current network id, each response is mapped to a HelpUrl
     * model, and the call is wrapped in runCatchingNetworkCall with a descriptive message.
     */
    override suspend fun fetchHelpUrls(): Result<List<HelpUrl>> =
        runCatchingNetworkCall("Error fetching MSP Help Urls") {
            remote.fetchHelpUrls(appNetworkManager.id).map {
                it.map { response ->
                    response.toModel()
                }
            }
        }
}
