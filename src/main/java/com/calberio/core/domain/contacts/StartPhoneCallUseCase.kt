package com.calberio.core.domain.contacts

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.calberio.log.Timber

/**
 * Opens the dialer of the device with [phoneNumber] typed in: the user starts the call.
 *
 * @return false when the device cannot dial
 */
class StartPhoneCallUseCase(private val context: Context) {

    operator fun invoke(phoneNumber: String): Boolean {
        val number = phoneNumber.filterNot { it.isWhitespace() }
        val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            Timber.w(e)
            false
        }
    }
}
