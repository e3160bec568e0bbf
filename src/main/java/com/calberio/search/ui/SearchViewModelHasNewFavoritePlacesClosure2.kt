/*
 * Keeps a Context and, on each call, returns whether hasFeature reports
 * Feature.HomeAroundMe.FavoritePlaces for it.
 */
package com.calberio.search.ui

import android.content.Context
import com.calberio.core.util.Feature
import com.calberio.core.util.hasFeature

internal class SearchViewModelHasNewFavoritePlacesClosure2(private val context: Context) : () -> Boolean {
    override fun invoke(): Boolean {
        return context.hasFeature(Feature.HomeAroundMe.FavoritePlaces)
    }
}
