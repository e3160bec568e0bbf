package com.`is`.android.views

import android.content.res.Resources

/** What the start reads from the app's resources. */
interface ResourcesDelegate {
    /** Favourite lines whose ids follow the network's deprecated pattern are cleared and migrated at start. */
    fun shouldClearFavoritesAndMigrateLines(resources: Resources): Boolean
}
