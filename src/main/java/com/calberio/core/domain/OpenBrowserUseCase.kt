package com.calberio.core.domain

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.calberio.log.Timber

/**
 * Opens a web address in the browser of the device. A page address without scheme is opened in https.
 *
 * @return false when no application can open it
 */
class OpenBrowserUseCase(private val context: Context) {

    operator fun invoke(url: String): Boolean {
        val address = url.trim().let { if (Uri.parse(it).scheme.isNullOrEmpty()) "https://$it" else it }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(address)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            Timber.w(e)
            false
        }
    }
}
