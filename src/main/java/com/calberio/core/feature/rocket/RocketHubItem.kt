/*
 * Sealed base for hub list items, each with an id and DiffComparator support, plus the Action
 * contract that Clickable items expose.
 */
package com.calberio.core.feature.rocket

import androidx.annotation.StringRes
import com.calberio.model.core.util.adapters.DiffComparator

sealed class RocketHubItem : DiffComparator<RocketHubItem> {

    interface Clickable {
        val actions: List<Action>
    }

    abstract class Action {
        abstract val tag: String?
        @get:StringRes
        abstract val actionResName: Int?
        abstract val enabled: Boolean
    }

    abstract val id: String

}
