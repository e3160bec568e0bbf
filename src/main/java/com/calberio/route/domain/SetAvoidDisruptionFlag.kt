/*
 * Sends the avoid-disruption flag to the RouteViewModel of the RouteFragment found in the given
 * fragment's navigation stack.
 */
package com.calberio.route.domain

import com.calberio.route.ui.RouteFragment
import com.calberio.route.ui.RouteViewModel
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SetAvoidDisruptionFlag: com.calberio.core.domain.SetAvoidDisruptionFlag() {
    override fun invoke(flag: Boolean, fragment: NavigationFragment) {
        val navController = fragment.findNavController()
        val routeFragmentIndex = navController.findFragmentDepth(RouteFragment::class.java)
        // The fragment at the found depth may be null.
        val routeFragment = navController.getFragmentAt(routeFragmentIndex)
        val routeViewModel: RouteViewModel? = routeFragment?.getViewModel<RouteViewModel>()
        // When no route fragment or view model is found, the flag is not applied anywhere.
        routeViewModel?.setAvoidDisruptionFlag(flag)
    }
}
