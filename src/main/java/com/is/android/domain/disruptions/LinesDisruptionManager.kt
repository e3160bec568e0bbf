package com.`is`.android.domain.disruptions

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.calberio.core.data.view.DisruptionCriticity
import com.calberio.instantbase.model.disruptions.Disruption
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.data.remote.InstantCoreService
import com.`is`.android.domain.LineTimeSortedLinesDisruptionsResponse
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Fetches and keeps the disruptions in force of the lines, for the legacy screens (the favourite lines' list). */
class LinesDisruptionManager(private val context: Context) : KoinComponent {

    private val service by inject<InstantCoreService>()
    private val appNetworkManager by inject<AppNetworkManager>()
    private val disruptions = ConcurrentHashMap<String, List<LinesDisruption>>()
    private val main = Handler(Looper.getMainLooper())

    /** Fetches and keeps the disruptions of the line [lineId]; [callback] gets the answer on the main thread. */
    fun fetchSpecificLineSortedDisruptions(lineId: String, callback: Callback<LineTimeSortedLinesDisruptionsResponse>) {
        service.getLinesDisruptions(appNetworkManager.id, lineId).enqueue(object : Callback<LineTimeSortedLinesDisruptionsResponse> {
            override fun onResponse(call: Call<LineTimeSortedLinesDisruptionsResponse>, response: Response<LineTimeSortedLinesDisruptionsResponse>) {
                if (response.isSuccessful) {
                    disruptions[lineId] = response.body()?.disruptions.orEmpty().filter { it.lineId == lineId }.flatMap { it.currentDisruptions }
                }
                main.post { callback.onResponse(call, response) }
            }

            override fun onFailure(call: Call<LineTimeSortedLinesDisruptionsResponse>, t: Throwable) {
                main.post { callback.onFailure(call, t) }
            }
        })
    }

    /** The most critical disruption in force on the line [lineId], as last fetched; null when it has none. */
    fun getSpecificHighestPriorityDisruptionByLineId(lineId: String): Disruption? =
        disruptions[lineId].orEmpty()
            .minByOrNull { DisruptionCriticity.fromString(it.criticity)?.ordinal ?: DisruptionCriticity.values().size }
            ?.let { Disruption(it.title.orEmpty(), it.messages.mapNotNull { message -> message.text }.joinToString("\n"), it.category, it.criticity) }
}
