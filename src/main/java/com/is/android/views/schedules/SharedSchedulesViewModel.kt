package com.`is`.android.views.schedules

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.Result
import com.calberio.instantbase.model.schedules.nextdepartures.v3.ScheduleDirection
import com.calberio.model.core.data.transport.Line
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.XitiChapters
import com.`is`.android.data.line.model.LineStop
import com.`is`.android.data.schedules.ScheduleRepository
import java.time.LocalDateTime
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The schedules' state shared by their screens (activity scope): the lines, the line and the stop the user chose,
 * and the next departures at that stop.
 */
class SharedSchedulesViewModel(
    private val dispatchers: CoroutinesDispatcherProvider,
    private val repository: ScheduleRepository,
    private val sdkTagManager: SDKTagManager
) : ViewModel() {

    var line: Line? = null
    var stopPoint: LineStop.Stop? = null

    private val _lines = MutableLiveData<Result<List<Line>>>()
    val lines: LiveData<Result<List<Line>>> = _lines

    private val _scheduleDirections = MutableLiveData<Result<List<ScheduleDirection>>>()
    val scheduleDirections: LiveData<Result<List<ScheduleDirection>>> = _scheduleDirections

    fun loadLines() {
        viewModelScope.launch {
            _lines.value = withContext(dispatchers.io) { repository.getLines() }
        }
    }

    /** Loads the next departures of the chosen line at the chosen stop, after now. */
    fun loadNextDepartures() {
        val line = line ?: return
        val stop = stopPoint ?: return
        sdkTagManager.track(XitiChapters.SCHEDULES.value) { xiti { chapter1 = XitiChapters.SCHEDULES.value } }
        viewModelScope.launch {
            _scheduleDirections.value = withContext(dispatchers.io) {
                repository.getNextDepartures(line.id, stop.id, LocalDateTime.now())
            }
        }
    }
}
