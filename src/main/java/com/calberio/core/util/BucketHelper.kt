package com.calberio.core.util

import android.content.Context
import com.calberio.core.domain.BuildParameterResolver
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The addresses of the icons that the network keeps in its media bucket: the live bucket for the production
 * server, the staging one otherwise.
 */
object BucketHelper : KoinComponent {

    private const val STORAGE = "https://storage.googleapis.com"

    private val context: Context by inject()

    private fun bucket(): String = if (context.usesProductionServer()) "sample-media-live" else "sample-media-staging"

    private fun iconUrl(iconName: String): String =
        if (iconName.startsWith("http://") || iconName.startsWith("https://")) iconName
        else "$STORAGE/${bucket()}/${BuildParameterResolver.networkId(context)}/android/$iconName.svg"

    /** The icon of a mode of the network (an address is kept as it is). */
    fun getModeIconUrl(iconName: String): String = iconUrl(iconName)

    /** The icon of a line of the network (an address is kept as it is). */
    fun getLineIconUrl(iconName: String): String = iconUrl(iconName)
}

fun getModeIconUrl(iconName: String): String = BucketHelper.getModeIconUrl(iconName)

@JvmName("modeIconUrlOf")
fun String.getModeIconUrl(): String = BucketHelper.getModeIconUrl(this)
