/*
 * Holds the disruptions board result for the fragment. loadBoard runs the use case off the main
 * thread and publishes the Result through board, so the observers receive failures too.
 */
package com.`is`.android.views.disruptions.boards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.data.disruptions.boards.BoardsDisruptions
import com.`is`.android.domain.disruptions.boards.BoardUseCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The disruptions board: the rows of the disruptions in force and to come. */
class DisruptionsBoardsViewModel(
    private val boardUseCase: BoardUseCase,
    private val dispatchers: CoroutinesDispatcherProvider
) : ViewModel() {

    private val _board = MutableLiveData<Result<BoardsDisruptions>>()
    val board: LiveData<Result<BoardsDisruptions>> = _board

    fun loadBoard() {
        // viewModelScope cancels the load when the view model is cleared. Each call launches its
        // own load, and the last one to finish sets the value.
        viewModelScope.launch {
            // The result is assigned after withContext returns to the main dispatcher, which is
            // what setValue requires.
            _board.value = withContext(dispatchers.io) { boardUseCase(dispatchers) }
        }
    }
}
