/*
 * Pads the scope view and the map so their content stays clear of validatePlace. The top and
 * bottom padding is that view's height plus 40 dp. For example, a 120 px view and 80 px for 40 dp
 * give 200 px.
 */
package com.calberio.search.ui

import com.calberio.maps.MapKit
import com.calberio.search.databinding.SearchActivityBinding
import com.`is`.android.sharedextensions.dp2px

internal class SearchActivityOnViewCreatedClosure1x10x1(
    private val binding: SearchActivityBinding,
    private val activity: SearchActivity
) : suspend (MapKit) -> Unit {

    override suspend fun invoke(map: MapKit) {
        val dimension = binding.validatePlace.height + activity.dp2px(40)
        binding.scope.setPadding(0, dimension, 0, dimension)
        map.setPadding(activity.dp2px(16), dimension, activity.dp2px(16), dimension)
    }
}
