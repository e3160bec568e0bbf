package com.`is`.android.domain.home

import com.calberio.core.utilities.result.getOrNull
import com.calberio.instantbase.model.schedules.nextdepartures.v3.ScheduleDirection
import com.calberio.model.core.data.layouts.HomePanelsV2
import com.calberio.model.feature.homearoundme.Section
import com.calberio.model.feature.homearoundme.WidgetDataProvider
import com.dropbox.android.external.store4.StoreRequest
import com.`is`.android.data.schedules.ScheduleRepository
import com.`is`.android.favorites.repository.FavoriteRepository
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

/**
 * The home widget of the user's favourite schedules: each line at its stop with its next departures by direction.
 * The next departures of a favourite are asked again only once [NEXT_DEPARTURES_VALIDITY] has passed.
 */
class GetFavoriteSchedulesUseCase(
    private val favoriteRepository: FavoriteRepository,
    internal val scheduleRepository: ScheduleRepository,
    private val clock: () -> Long = System::currentTimeMillis,
) : WidgetDataProvider {

    override val provides: HomePanelsV2
        get() = HomePanelsV2.FAVOURITE_SCHEDULES

    /** By favourite: when its next departures were received, and them. */
    internal val currentTimeData = mutableMapOf<String, Pair<Long, List<ScheduleDirection>?>>()

    override fun invoke(): Flow<Section?> = GetFavoriteSchedulesUseCaseInvokeInlinedMapClosure(
        GetFavoriteSchedulesUseCaseInvokeInlinedFilterClosure(favoriteRepository.schedules.stream(StoreRequest.cached(Unit, true))),
        this,
    )

    /** The next departures of the favourite's line at its stop point (none without a stop point). */
    internal suspend fun fetchNextDepartureData(schedule: IFavoriteSchedule<Any>): List<ScheduleDirection>? {
        val (time, data) = currentTimeData[schedule.favoriteId] ?: (0L to null)
        if (data != null && clock() - time < NEXT_DEPARTURES_VALIDITY) return data
        val stopPoint = schedule.stopPoint ?: return null
        val directions = scheduleRepository.getNextDepartures(schedule.line.id, stopPoint.id, LocalDateTime.now()).getOrNull()
        if (directions != null) currentTimeData[schedule.favoriteId] = clock() to directions
        return directions ?: data
    }

    private companion object {
        const val NEXT_DEPARTURES_VALIDITY = 60_000L
    }
}
