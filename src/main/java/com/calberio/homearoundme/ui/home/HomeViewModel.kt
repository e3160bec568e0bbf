package com.calberio.homearoundme.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * What the home shows over its map: the widgets ([HomeMode.HOME]) or the places around ([HomeMode.AROUND_ME]); the
 * places' favourites, added and deleted from their detail ([FavoritesDelegate]).
 */
class HomeViewModel(favoritesDelegate: FavoritesDelegate) : ViewModel(), FavoritesDelegate by favoritesDelegate {

    private val _mode = MutableLiveData(HomeMode.HOME)
    val mode: LiveData<HomeMode> = _mode

    fun setMode(mode: HomeMode) {
        _mode.value = mode
    }

    enum class HomeMode { HOME, AROUND_ME }
}
