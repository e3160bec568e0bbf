package com.calberio.core.domain.contacts

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.calberio.log.Timber

/**
 * Opens a Messenger conversation with the page [pageId] (a Facebook page name or id, or a full m.me address):
 * in the Messenger application when installed, else in the browser.
 *
 * @return false when nothing can open it
 */
class StartFacebookMessengerUseCase(private val context: Context) {

    operator fun invoke(pageId: String): Boolean {
        val page = pageId.trim().substringAfterLast("m.me/").trim('/')
        val messengerIntent = Intent(Intent.ACTION_VIEW, Uri.parse("$MESSENGER_SCHEME$page"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse("$MESSENGER_WEB$page"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return listOf(messengerIntent, webIntent).any { intent ->
            try {
                context.startActivity(intent)
                true
            } catch (e: ActivityNotFoundException) {
                Timber.w(e)
                false
            }
        }
    }

    companion object {
        private const val MESSENGER_SCHEME = "fb-messenger://user/"
        private const val MESSENGER_WEB = "https://m.me/"
    }
}
