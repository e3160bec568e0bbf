package com.calberio.core.domain

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.calberio.log.Timber

/**
 * Starts the writing of an e-mail to [email] in the mail application of the device.
 *
 * @return false when the device has no mail application
 */
class SendEmailUseCase(private val context: Context) {

    operator fun invoke(email: String, subject: String? = null, body: String? = null): Boolean {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            subject?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
            body?.let { putExtra(Intent.EXTRA_TEXT, it) }
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            Timber.w(e)
            false
        }
    }
}
