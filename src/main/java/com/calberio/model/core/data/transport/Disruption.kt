package com.calberio.model.core.data.transport

/**
 * A disruption of the network and the lines it hits.
 * The dates are the server's ISO 8601 texts.
 */
data class Disruption(
    val category: String?,
    val criticity: String?,
    val id: String,
    val operatorId: String,
    val title: String,
    val issueDate: String,
    val updateDate: String,
    val startValidity: String,
    val lines: List<Line>,
    val url: String?,
    val messages: List<String>
)
