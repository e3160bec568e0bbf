/*
 * Opens search from the given navigation fragment by calling the launchSearch extension, with no
 * other logic.
 */
package com.calberio.homearoundme.ui.widgets

import com.calberio.core.util.features.launchSearch
import com.ncapdevi.fragnav.NavigationFragment

internal object HomeWidgetsViewModelGetActionSectionIconAndTitleClosure5 : (NavigationFragment) -> Unit {
    override fun invoke(fragment: NavigationFragment) {
        fragment.launchSearch()
    }
}
