package com.`is`.android.views

import android.content.res.Resources
import com.`is`.android.R

class ResourcesDelegateImpl : ResourcesDelegate {
    override fun shouldClearFavoritesAndMigrateLines(resources: Resources) =
        resources.getBoolean(R.bool.clear_favorites_and_migrate_lines_from_alerting) &&
            resources.getString(R.string.deprecated_line_name_pattern).isNotBlank()
}
