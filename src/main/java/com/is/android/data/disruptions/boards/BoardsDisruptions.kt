package com.`is`.android.data.disruptions.boards

import com.`is`.android.views.disruptions.states.DisruptionsBoardState

/** The rows of the disruptions board, for the disruptions in force and for those to come. */
data class BoardsDisruptions(
    val current: List<DisruptionsBoardState> = emptyList(),
    val future: List<DisruptionsBoardState> = emptyList()
)
