/*
 * Turns the app-shortcut entries of the cached layout into dynamic launcher shortcuts. Invoking it
 * returns a flow of layouts. For each emitted LayoutItems, it builds one ShortcutInfoCompat per
 * entry from resources named after the entry key, then replaces the whole dynamic set. Publishing
 * is a side effect of collection, so nothing changes until the flow is collected. Each shortcut's
 * intent carries the action as JSON in a URI that AppShortcutIntentHandler decodes when the
 * shortcut is launched.
 */
package com.`is`.android.domain.shortcuts

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.os.persistableBundleOf
import com.dropbox.android.external.store4.StoreRequest
import com.google.gson.Gson
import com.calberio.core.utilities.option.isNone
import com.calberio.core.utilities.option.orNull
import com.calberio.log.Timber
import com.calberio.model.core.data.layouts.LayoutItems
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.repository.core.layouts.data.LayoutsRepository
import com.`is`.android.sharedextensions.emitOnlyData
import com.`is`.android.views.MainCalbeRio
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class AppShortcutUpdater(
    private val layoutsRepository: LayoutsRepository,
    private val gson: Gson
) {
    /**
     * refresh = false reads the layouts through the store's cache without forcing a fresh fetch.
     */
    operator fun invoke(context: Context): Flow<LayoutItems> = layoutsRepository.layouts.stream(StoreRequest.cached(Unit, refresh = false))
        .emitOnlyData()
        .onEach { layoutItems ->
            if (layoutItems.appShortcuts.isNone()) return@onEach
            layoutItems.appShortcuts
                .orNull()!!
                .mapNotNull {
                    try {
                        // For example, key "Search" looks up shortcuts_search_title,
                        // shortcut_search_description and ic_shortcut_search; note the differing
                        // prefixes.
                        val key = it.key.lowercase()
                        // A missing title resource gives identifier 0, so getString throws. The
                        // catch below then drops the entry.
                        val title =
                            context.getString(
                                context.resources.getIdentifier("shortcuts_${key}_title", "string", context.packageName)
                            )
                        // The description is optional. Identifier 0 becomes null, and no long
                        // label is set.
                        val description =
                            context.resources.getIdentifier("shortcut_${key}_description", "string", context.packageName)
                                .takeUnless { it == 0 }
                                ?.let {
                                    context.getString(it)
                                }
                        val icon = context.resources.getIdentifier("ic_shortcut_${key}", "drawable", context.packageName).takeUnless { it == 0}
                            ?.let {
                                IconCompat.createWithResource(context, it)
                            }
                        // Entries without an icon are dropped without being logged.
                        if(icon == null) null else {
                            val actionClassName = it.action.javaClass.simpleName
                            // The same three pairs go into both the URI query and the shortcut
                            // extras. In the URI, each value is turned into a string, so true
                            // becomes "true".
                            val properties = arrayOf<Pair<String, Any>>(
                                "action" to gson.toJson(it.action),
                                "action_type" to actionClassName,
                                "use_action_resolver" to true
                            )
                            // The explicit component makes the launcher open MainCalbeRio with
                            // this intent.
                            val intent = Intent(
                                "app/shortcut",
                                Uri.Builder()
                                    .scheme("https")
                                    .authority("actions.instant-system.com")
                                    .path(actionClassName)
                                    .apply {
                                        properties.forEach {
                                            appendQueryParameter(it.first, "${it.second}")
                                        }
                                    }
                                    .build()
                            ).apply {
                                component = ComponentName(
                                    context.packageName,
                                    MainCalbeRio::class.java.canonicalName!!
                                )
                            }
                            // The id is the action class name, so entries whose actions share a
                            // class get one id, and the later push replaces the earlier one.
                            ShortcutInfoCompat.Builder(context, actionClassName)
                                .setIcon(icon)
                                .setShortLabel(title)
                                .setExtras(persistableBundleOf(*properties))
                                .apply {
                                    description?.let {
                                        setLongLabel(it)
                                    }
                                }
                                .setIntent(intent)
                                .build()
                        }
                    } catch (e: Exception) {
                        // The failing entry is logged and mapped to null, so one bad entry does
                        // not stop the others.
                        Timber.parser(AppNetwork.Layouts.AppShortcut::class.simpleName ?: "Unknown", it, Exception(e))
                        null
                    }
                }
                .runCatching {
                    // All dynamic shortcuts are removed first, so ones no longer in the layout
                    // disappear.
                    ShortcutManagerCompat.removeAllDynamicShortcuts(context)
                    forEach {
                        ShortcutManagerCompat.pushDynamicShortcut(context, it)
                    }
                }
        }
}
