package com.calberio.repository.core.data.transport.banners

import com.calberio.log.Timber
import com.calberio.model.core.data.transport.Banner
import com.google.gson.annotations.SerializedName

/** A home banner of a network as the server sends it. */
data class BannerResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("position")
    val position: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("url")
    val url: String? = null
)

fun BannerResponse.toBanner(): Banner = Banner(
    id = id!!,
    position = position ?: Int.MAX_VALUE,
    title = title,
    imageUrl = imageUrl,
    url = url
)

/** The banners that can be read; the others are logged and skipped. */
fun List<BannerResponse>.toBanners(): List<Banner> = mapNotNull {
    try {
        it.toBanner()
    } catch (e: Exception) {
        Timber.parser(BannerResponse::class.simpleName ?: "Unknown", it, Exception(e))
        null
    }
}
