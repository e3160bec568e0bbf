package com.`is`.android.views.communities

import com.calberio.instantbase.model.communities.Community
import com.calberio.model.authentication.data.user.UserInfo

/** A community as the list shows it to [user]. */
class CommunityModel(val community: Community, val user: UserInfo.RideSharing?) {

    fun userHasThisCommunity(): Boolean = user?.community == community.id

    companion object {
        /** True when [user] belongs to a community. */
        @JvmStatic
        fun userHasCommunity(user: UserInfo.RideSharing?): Boolean = user?.community != null
    }
}
