package com.calberio.search.ui

import com.calberio.core.util.features.Search

/** The end that the search field fills at the moment, which names its hint. */
enum class CurrentSearchMode {
    ORIGIN,
    DESTINATION,
    VIA,
    SEARCH,
    ADD_FAVORITE,
    SEARCH_AROUNDME,
}

/** The search mode named by the screen's `intent-search-mode` argument; a plain search without one. */
internal fun getSearchMode(name: String?): Search.SearchMode =
    name?.let { Search.SearchMode.valueOf(it) } ?: Search.SearchMode.SEARCH
