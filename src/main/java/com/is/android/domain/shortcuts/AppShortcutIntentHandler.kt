/*
 * Runs server actions carried by launcher-shortcut intents. attemptHandle accepts an intent only
 * if its action_type query parameter names a known Action subclass. Its exact URI must also belong
 * to a dynamic or pinned shortcut this app has published. handle then turns the action query
 * parameter into that subclass with Gson and passes it to ServerActionRepository, with the
 * navigation objects bundled. The Boolean result tells the caller whether the intent was consumed.
 */
package com.`is`.android.domain.shortcuts

import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calberio.core.util.location.RegisterLocationPermission
import com.calberio.instantbase.actions.NavigationBundle
import com.calberio.instantbase.actions.RegisterMaasQrCodeScan
import com.calberio.instantbase.actions.ServerActionRepository
import com.calberio.log.Timber
import com.calberio.model.core.data.action.Action
import com.calberio.navigation.bottomsheet.BottomSheetFlowListener
import com.ncapdevi.fragnav.NavController
import kotlinx.coroutines.CoroutineScope

class AppShortcutIntentHandler(
    private val gson: Gson,
    private val serverActionRepository: ServerActionRepository
) {
    /**
     * Computed on first use and reused for every later intent.
     */
    private val allSubclasses by lazy {
        Action::class.allSubclasses
    }

    fun attemptHandle(
        intent: Intent,
        scope: CoroutineScope,
        lifecycleCoroutineScope: LifecycleCoroutineScope,
        navController: NavController,
        bottomSheetController: BottomSheetFlowListener,
        activity: FragmentActivity,
        locationPermission: RegisterLocationPermission?,
        qrCodeScan: RegisterMaasQrCodeScan?,
        fragment: Fragment?,
    ): Boolean {
        val data = intent.data ?: return false
        val actionType = data.getQueryParameter("action_type") ?: return false
        // Matching is by simple name only, so subclasses sharing a simple name in different
        // packages are not told apart. The shortcut check turns away URIs that the app did not
        // itself publish.
        val handled = allSubclasses.mapNotNull { it.simpleName }.contains(actionType) &&
            isPublishedShortcut(activity, data)
        if (handled) {
            handle(
                uri = data,
                scope = scope,
                lifecycleCoroutineScope = lifecycleCoroutineScope,
                navController = navController,
                bottomSheetController = bottomSheetController,
                activity = activity,
                locationPermission = locationPermission,
                qrCodeScan = qrCodeScan,
                fragment = fragment
            )
        }
        return handled
    }

    private fun isPublishedShortcut(activity: FragmentActivity, uri: Uri): Boolean =
        runCatching {
            ShortcutManagerCompat.getShortcuts(
                activity,
                ShortcutManagerCompat.FLAG_MATCH_DYNAMIC or ShortcutManagerCompat.FLAG_MATCH_PINNED
            ).any { it.intent.data == uri }
        }.getOrDefault(false)

    private fun handle(
        uri: Uri,
        scope: CoroutineScope,
        lifecycleCoroutineScope: LifecycleCoroutineScope,
        navController: NavController,
        bottomSheetController: BottomSheetFlowListener,
        activity: FragmentActivity,
        locationPermission: RegisterLocationPermission?,
        qrCodeScan: RegisterMaasQrCodeScan?,
        fragment: Fragment?,
    ) {
        // Both parameters are read again here. A missing one, or a type with no matching subclass,
        // returns silently even though attemptHandle has already reported true.
        val action = uri.getQueryParameter("action") ?: return
        val type = uri.getQueryParameter("action_type") ?: return
        val clz = allSubclasses.firstOrNull { it.simpleName == type } ?: return
        // The TypeToken of the concrete subclass makes Gson build that subclass rather than the
        // base Action.
        val actionObj = gson.fromJson(action, TypeToken.get(clz.java).type) as Action
        Timber.i("Running action $actionObj")
        // The shortcut id passed here is the action class name, which AppShortcutUpdater uses as
        // the id, so it equals action_type.
        ShortcutManagerCompat.reportShortcutUsed(activity, type)
        // The activity serves as both the activity and the context of the navigation bundle.
        serverActionRepository.startAction(
            action = actionObj,
            coroutineScope = scope,
            navigation = NavigationBundle(
                lifecycleCoroutineScope = lifecycleCoroutineScope,
                navController = navController,
                bottomSheetController = bottomSheetController,
                activity = activity,
                context = activity,
                locationPermission = locationPermission,
                qrCodeScan = qrCodeScan,
                fragment = fragment,
            ),
            callContext = "SHORTCUT",
        )
    }
}
