/*
 * Declares the start-flow hooks: each tryShowing method returns a screen to show, or null when
 * none applies, and null is also its default.
 */
package com.`is`.android.views

import androidx.fragment.app.Fragment
import com.`is`.android.views.start.MarkStartFlowDoneFragment
import com.ncapdevi.fragnav.NavigationFragment

interface StartFlowDelegate {
    fun initializeDefaultPreferences()
    fun isDeviceAllowed() = true

    fun tryShowingConfiguration(): Fragment? = null
    fun tryShowingOnBoarding(): NavigationFragment? = null
    fun tryShowingMaasProCode(): NavigationFragment? = null
    /**
     * The tracker and authentication checks are suspend functions, so they must be called from a
     * coroutine.
     */
    suspend fun tryShowingTrackerAcceptanceScreen(): Fragment? = null
    suspend fun tryShowingAuthenticationScreen(): NavigationFragment? = null

    fun markStartFlowDone(): Fragment = MarkStartFlowDoneFragment()
}
