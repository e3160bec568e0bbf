package com.calberio.model.core.data.transport

/**
 * A banner of the network shown on the home; banners are shown by [position].
 */
data class Banner(
    val id: String,
    val position: Int,
    val title: String?,
    val imageUrl: String?,
    val url: String?
)
