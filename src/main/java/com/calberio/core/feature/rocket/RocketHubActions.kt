/*
 * Maps a hub action to the shared Action model: three subtypes become MaasPro actions of type
 * PRIMARY that keep their enabled flag and resource id, and any other subtype yields null.
 */
package com.calberio.core.feature.rocket

import com.calberio.model.core.data.action.Action

fun RocketHubItem.Action.toRegularAction(): Action? {
    // The !! operators throw a NullPointerException if a matched action has a null actionResName.
    return when (this) {
        is AddExpense -> Action.MaasPro.AddExpense(
            type = Action.Type.PRIMARY,
            enabled = enabled,
            resId = actionResName!!,
            possibleServices = possibleServices
        )
        is EnterBikeAllowance -> Action.MaasPro.ModifyBikeAllowance(
            type = Action.Type.PRIMARY,
            enabled = enabled,
            resId = actionResName!!
        )
        is ShowBikeAllowanceHistory -> Action.MaasPro.ShowBikeAllowanceHistory(
            type = Action.Type.PRIMARY,
            enabled = enabled,
            resId = actionResName!!
        )
        else -> null
    }
}
