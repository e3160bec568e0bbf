package com.calberio.core.feature.rocket

/**
 * An action to enter a closed bike allowance zone
 * @param actionResName the string resource id of the name of the button
 * @param enabled whether the button is enabled or not
 * @param tag a tag identifying the action
 */
data class EnterBikeAllowance(
    override val actionResName: Int,
    override val enabled: Boolean,
    override val tag: String?
) : RocketHubItem.Action()
