package com.`is`.android.views.schedules

/** Shows the first tab that is not the favourites. */
fun switchAwayFromFavorites(fragment: SchedulesTabFragment) {
    with(fragment) { pager.currentItem = pager.indexOfFirstNotFav() }
}

/** Leaves the favourites tab when the user has no favourite schedule. */
fun applyFavoritesMove(fragment: SchedulesTabFragment, favSchedule: List<*>) {
    if (favSchedule.isEmpty()) switchAwayFromFavorites(fragment)
}
