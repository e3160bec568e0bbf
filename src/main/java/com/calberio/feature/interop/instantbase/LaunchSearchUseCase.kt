package com.calberio.feature.interop.instantbase

import com.ncapdevi.fragnav.NavigationFragment

/**
 * Opens the place search from [fragment].
 */
interface LaunchSearchUseCase {
    operator fun invoke(fragment: NavigationFragment)
}
