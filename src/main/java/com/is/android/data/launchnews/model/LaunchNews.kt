package com.`is`.android.data.launchnews.model

import com.google.gson.annotations.SerializedName

/** A news shown once at the app's start, full screen, for [displayTime] seconds, between its start and end dates. */
data class LaunchNews(
    @SerializedName("id") val id: String,
    @SerializedName("picture") val picture: String?,
    @SerializedName("moreInfoLink") val moreInfoLink: Link?,
    @SerializedName("displayTime") val displayTime: Long,
    @SerializedName("startDate") val startDate: String?,
    @SerializedName("endDate") val endDate: String?,
) {
    data class Link(@SerializedName("url") val url: String?)
}
