package com.`is`.android.domain

import com.calberio.core.util.features.launchSearch
import com.calberio.feature.interop.instantbase.LaunchSearchUseCase
import com.ncapdevi.fragnav.NavigationFragment

/** Opens the search of the ends of a journey, from the user's position when the app uses it. */
class DefaultLaunchSearchUseCase : LaunchSearchUseCase {
    override fun invoke(fragment: NavigationFragment) {
        fragment.launchSearch()
    }
}
