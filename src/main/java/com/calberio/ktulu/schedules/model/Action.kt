/*
 * Holds one action entry: its type, its element kind, a label key and an optional uri, with
 * enabled defaulting to true.
 */
package com.calberio.ktulu.schedules.model

data class Action(
        val actionType: String,
        val elementType: ElementType,
        val enabled: Boolean = true,
        val labelKey: String,
        val uri: String? = null
) {

    enum class ElementType {
        PRIMARY_ACTION,
        SECONDARY_ACTION,
        INFO_ACTION
    }
}
