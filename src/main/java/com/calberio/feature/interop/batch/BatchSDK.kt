/*
 * Declares a wrapper contract for an SDK: initialise it with the Application, set a user id, read
 * a channel id, show a debug view and forward new intents.
 */
package com.calberio.feature.interop.batch

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent

interface BatchSDK {

    fun init(app: Application)

    fun setCustomUserId(userId: String)

    fun getChannelId(): String

    fun displayDebugView(context: Context)

    fun onNewIntent(activity: Activity, intent: Intent)
}
