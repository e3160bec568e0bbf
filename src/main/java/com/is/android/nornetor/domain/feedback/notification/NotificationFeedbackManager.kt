/*
 * Posts each instruction as the text of an ongoing, high-importance notification. Every post uses
 * the same id, so each one replaces the previous notification.
 */
package com.`is`.android.nornetor.domain.feedback.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.`is`.android.R
import com.`is`.android.nornetor.domain.feedback.INavigationFeedbackManager

/** Shows the instruction in the guidance's notification, on [channelId]; tapping it opens [mainActivity]. */
class NotificationFeedbackManager(
    private val context: Context,
    private val mainActivity: Class<*>,
    private val channelId: String,
) : INavigationFeedbackManager {

    override fun onInstruction(text: String) {
        val manager = NotificationManagerCompat.from(context)
        // Creating a channel that already exists does not duplicate it, so this runs on every
        // instruction. NotificationChannel needs API 26.
        manager.createNotificationChannel(
            NotificationChannel(channelId, context.getString(R.string.guiding_notification_channel), NotificationManager.IMPORTANCE_HIGH)
        )
        // SINGLE_TOP reuses the activity when it is already on top, instead of stacking a new one
        // on a tap.
        val intent = Intent(context, mainActivity).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // setOnlyAlertOnce keeps later updates silent, and setOngoing stops the user from swiping
        // the notification away.
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_guidance)
            .setContentTitle(context.getString(R.string.guiding_notification_title))
            .setContentText(text)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        const val NOTIFICATION_ID = 4
    }
}
