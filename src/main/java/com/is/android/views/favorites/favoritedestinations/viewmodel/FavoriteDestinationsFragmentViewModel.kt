package com.`is`.android.views.favorites.favoritedestinations.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.calberio.sdktagmanager.SDKTagManager

/**
 * The view model of the favourite destinations' screen, which this repository lacks: nothing reads it, so it holds
 * only what its registration (favoriteViewsModule) gives it.
 */
class FavoriteDestinationsFragmentViewModel(application: Application, val sdkTagManager: SDKTagManager) : AndroidViewModel(application)
