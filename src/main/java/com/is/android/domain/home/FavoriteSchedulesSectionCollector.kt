package com.`is`.android.domain.home

import com.dropbox.android.external.store4.StoreResponse
import com.calberio.homearoundme.widgets.favorites.ui.FavoriteSchedulesWidget
import com.calberio.log.Timber
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.feature.homearoundme.DataSection
import com.`is`.android.favorites.repository.local.db.entity.FavoriteType
import com.`is`.android.favorites.repository.local.domain.IFavoriteSchedule
import kotlinx.coroutines.flow.FlowCollector

/**
 *
 * Turns each store response into a DataSection of FavoriteSchedulesWidget items
 * and emits it to the collector (`FlowCollector<DataSection?>`), or null when there is nothing to show.
 *
 */
class FavoriteSchedulesSectionCollector(private val collector:FlowCollector<DataSection?>,private val useCase: GetFavoriteSchedulesUseCase) :
    FlowCollector<StoreResponse<out List<IFavoriteSchedule<Any>>?>> {
    override suspend fun emit(value: StoreResponse<out List<IFavoriteSchedule<Any>>?>) {
        val widgets = value.dataOrNull()?.mapNotNull { iFavoriteSchedule -> // mapNotNull will skip any items that return null
            try {
                val screenName: String = when {
                    iFavoriteSchedule.stopArea != null -> iFavoriteSchedule.stopArea.name

                    // stopPoint name is used only for this favorite type and when it is not blank
                    iFavoriteSchedule.favoriteType == FavoriteType.LINE_STOPPOINT_DIRECTION &&
                        !iFavoriteSchedule.stopPoint?.name.isNullOrBlank() -> iFavoriteSchedule.stopPoint!!.name

                    iFavoriteSchedule.favoriteType == FavoriteType.LINE_STOPAREA_TO_STOPAREA &&
                        iFavoriteSchedule.fromStopArea != null -> iFavoriteSchedule.fromStopArea.name
                    // Final fallback
                    else -> ""
                }

                val lineInfo = iFavoriteSchedule.line

                if (useCase.currentTimeData[iFavoriteSchedule.favoriteId] == null) {
                    useCase.currentTimeData[iFavoriteSchedule.favoriteId] = 0L to null
                }

                val nextSchedule = useCase.fetchNextDepartureData(iFavoriteSchedule)

                // A missing line makes the item fail and be skipped.
                val widgetModel = FavoriteSchedulesWidget(
                    schedulesId = iFavoriteSchedule.favoriteId,
                    mode = Modes.fromEnumNullable(lineInfo!!.mode.name)!!,
                    // Provide default color.
                    color = lineInfo.color ?: "#000000",
                    idLine = lineInfo.getsName(),
                    imageName = lineInfo.imageName,

                    screenName = screenName,
                    nextSchedule = nextSchedule,
                    onFavoritesClicked = GetFavoriteSchedulesUseCaseInvokeItemsClosure1x1x1(useCase, iFavoriteSchedule, nextSchedule),

                    onNavigationActionClick = GetFavoriteSchedulesUseCaseInvokeItemsClosure1x1x2(useCase, iFavoriteSchedule),
                )

               widgetModel

            }
            catch (e: Exception) {
                val cls =IFavoriteSchedule::class
                // log the failing item and skip it
                Timber.parser(cls.simpleName ?: "Unknown", iFavoriteSchedule, Exception(e))

               null
            }

        }

        // emit null when there are no schedules to show
        val listSchedules = widgets.orEmpty()
        val data =if (listSchedules.isNotEmpty()) DataSection(listSchedules, true) else null
        collector.emit(data)

    }


}
