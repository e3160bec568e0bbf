package com.calberio.design.compose.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import com.calberio.design.compose.model.InstantThemeColors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart

/**
 * Holds the theme colors shared by the compose views of an activity.
 */
class ComposeViewModel : ViewModel() {

    private val theme = MutableStateFlow<InstantThemeColors?>(null)

    /** The current theme colors, first read from the view theme of [context]. */
    fun getTheme(context: Context): InstantThemeColors =
        theme.value ?: InstantThemeColors.from(context).also { theme.compareAndSet(null, it) }

    /** The theme colors and their changes. */
    fun getThemeFlow(context: Context): Flow<InstantThemeColors> =
        theme.onStart { getTheme(context) }.filterNotNull()
}
