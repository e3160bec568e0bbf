/*
 * Ignores the given fragment and forwards to the Around Me feature's home listener. A null
 * listener makes the call do nothing.
 */
package com.calberio.homearoundme.ui.widgets

import com.calberio.core.util.Feature
import com.ncapdevi.fragnav.NavigationFragment

/**
 * Lance l'écran Around Me
 */
internal object HomeWidgetsViewModelGetActionSectionIconAndTitleClosure : (NavigationFragment) -> Unit {
    override fun invoke(navigationFragment: NavigationFragment) {
        Feature.HomeAroundMe.homeListener?.launchAroundMe()
    }
}
