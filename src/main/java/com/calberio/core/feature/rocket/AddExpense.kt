package com.calberio.core.feature.rocket

import androidx.annotation.StringRes
import com.calberio.model.core.data.network.AppNetwork

/**
 * An action to declare an expense (MaaS Pro) with one of the [possibleServices]
 * @param actionResName the string resource id of the name of the button
 * @param enabled whether the button is enabled or not
 * @param tag a tag identifying the action
 * @param possibleServices the partners whose services the expense can be declared for
 */
data class AddExpense(
    @StringRes
    override val actionResName: Int,
    override val enabled: Boolean,
    override val tag: String?,
    val possibleServices: List<AppNetwork.Partner>
) : RocketHubItem.Action()
