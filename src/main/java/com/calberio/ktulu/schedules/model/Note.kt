/*
 * Immutable note value whose equality compares id, code and description.
 */
package com.calberio.ktulu.schedules.model

data class Note(
    val id: String,
    val code: String,
    val description: String
)
