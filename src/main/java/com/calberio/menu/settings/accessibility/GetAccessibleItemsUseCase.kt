package com.calberio.menu.settings.accessibility

import android.content.SharedPreferences
import android.content.res.Resources
import androidx.core.content.edit
import com.google.android.material.switchmaterial.SwitchMaterial
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.menu.R

/**
 * Builds the switch rows for the accessibility settings screen, each one read from and written
 * back to its own preference key.
 */
class GetAccessibleItemsUseCase(
    val resources: Resources,
    private val prefs: SharedPreferences
) {

    /**
     * Each switch's checked state is read from prefs when the list is built, defaulting to false
     * when the key is unset. onItemUpdated receives a copy of the tapped row with the flipped
     * value, so the caller can swap that row in without rebuilding the list.
     */
    operator fun invoke(onItemUpdated: (item: SettingsItem) -> Unit): List<SettingsItem> {

        val list = mutableListOf<SettingsItem>()

        list.add(
            SettingsItem.Switch(
                id = "accessible-ease-of-access",
                title = resources.getString(R.string.pref_display_accessibilities),
                checked = prefs.getBoolean("pref_display_all_accessibilities", false),
                description = resources.getString(R.string.pref_display_accessibilities_summary),
                onClick = { item: SettingsItem.Switch, _: SwitchMaterial ->
                    val newVal = !item.checked
                    prefs.edit {
                        // The new value inverts the item's own checked field rather than
                        // re-reading prefs, so the caller must keep the shown item current through
                        // onItemUpdated. edit applies the change asynchronously by default, and
                        // the callback runs straight after.
                        putBoolean("pref_display_all_accessibilities", newVal)
                    }
                    onItemUpdated(item.copy(checked = newVal))
                }
            )
        )

        // A resource flag decides whether this row exists at all; when false it is simply left
        // out.
        if (resources.getBoolean(R.bool.settings_accessibility_show_reading_timetables)) {
            list.add(
                SettingsItem.Switch(
                    id = "accessible-schedules",
                    title = resources.getString(R.string.pref_display_only_accessibility_schedules),
                    checked = prefs.getBoolean("pref_display_for_disabled_schedules", false),
                    description = resources.getString(R.string.pref_description_for_disabled_schedules),
                    onClick = { item: SettingsItem.Switch, _: SwitchMaterial ->
                        val newVal = !item.checked
                        prefs.edit {
                            putBoolean("pref_display_for_disabled_schedules", newVal)
                        }
                        onItemUpdated(item.copy(checked = newVal))
                    }
                )
            )
        }

        // Same flag-gated rule as above, so the list holds one to three rows and always starts
        // with the ease-of-access row.
        if (resources.getBoolean(R.bool.settings_accessibility_around_me)) {
            list.add(
                SettingsItem.Switch(
                    id = "accessible-around-me",
                    title = resources.getString(R.string.pref_display_only_accessibility_aroundme),
                    checked = prefs.getBoolean("pref_display_for_disabled_aroundme_onlaunch", false),
                    description = resources.getString(R.string.pref_description_for_disabled_proximities),
                    onClick = { item: SettingsItem.Switch, _: SwitchMaterial ->
                        val newVal = !item.checked
                        prefs.edit {
                            putBoolean("pref_display_for_disabled_aroundme_onlaunch", newVal)
                        }
                        onItemUpdated(item.copy(checked = newVal))
                    }
                )
            )
        }

        // Rows keep a fixed order. For example, with only the around-me flag true, two rows come
        // back: ease-of-access, then around-me.
        return list
    }
}
