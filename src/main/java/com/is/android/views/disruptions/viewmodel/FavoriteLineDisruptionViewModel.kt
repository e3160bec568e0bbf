package com.`is`.android.views.disruptions.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.data.disruptions.boards.BoardsRepository
import com.`is`.android.domain.disruptions.LinesDisruption
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The disruptions in force on a line, for its screen. */
class FavoriteLineDisruptionViewModel(
    private val repository: BoardsRepository,
    private val dispatchers: CoroutinesDispatcherProvider
) : ViewModel() {

    private val _disruptions = MutableLiveData<List<LinesDisruption>>()
    val disruptions: LiveData<List<LinesDisruption>> = _disruptions

    fun loadDisruptions(lineId: String) {
        viewModelScope.launch {
            val result = withContext(dispatchers.io) { repository.getFavoritesDisruptions(lineId) }
            _disruptions.value = (result as? Result.Success)?.data?.disruptions.orEmpty()
                .filter { it.lineId == lineId }
                .flatMap { it.currentDisruptions }
        }
    }
}
