package com.calberio.route.ui.multivia

/** A row of the multi-via list: the departure or a via, or the row that adds a via. */
sealed class MultiViaItem {

    /** The departure ([isFirstItem]) or the via at [index] of the journey request. */
    data class Step(val name: String?, val index: Int, val isFirstItem: Boolean) : MultiViaItem()

    object AddStep : MultiViaItem()
}
