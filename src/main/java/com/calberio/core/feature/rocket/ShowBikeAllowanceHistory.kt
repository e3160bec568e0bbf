/*
 * Hub action holding a required string resource, an enabled flag and an optional tag.
 */
package com.calberio.core.feature.rocket

import androidx.annotation.StringRes

data class ShowBikeAllowanceHistory(
    @StringRes
    override val actionResName: Int,
    override val enabled: Boolean,
    override val tag: String?
) : RocketHubItem.Action()
