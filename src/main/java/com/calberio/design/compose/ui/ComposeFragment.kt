package com.calberio.design.compose.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.ncapdevi.fragnav.NavigationFragment

/**
 * A fragment whose view is the compose [Content], in the app's [InstantTheme], on the surface given by
 * [BaseBackgroundSurface]. A fullscreen fragment ([isFullscreenFragment]) fills its container, the
 * others take the height of their content.
 */
abstract class ComposeFragment(
    private val isFullscreenFragment: Boolean = false,
) : NavigationFragment() {

    @Composable
    abstract fun Content()

    /** The background of the content: a plain surface as wide as the view, and as high for a fullscreen fragment. */
    @Composable
    open fun BaseBackgroundSurface(content: @Composable () -> Unit) {
        Surface(modifier = if (isFullscreenFragment) Modifier.fillMaxSize() else Modifier.fillMaxWidth()) {
            content()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            // Matches the Surface modifier: a non-fullscreen fragment must wrap its content to
            // take only the height of that content.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                if (isFullscreenFragment) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            // Disposes the composition when the view tree's lifecycle is destroyed, not on detach,
            // so the content survives being detached and re-attached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                InstantTheme {
                    BaseBackgroundSurface {
                        // Qualified so the fragment's abstract Content is called, not a member of
                        // the enclosing scopes.
                        this@ComposeFragment.Content()
                    }
                }
            }
        }
}
