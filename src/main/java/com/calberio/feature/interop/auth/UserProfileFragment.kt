package com.calberio.feature.interop.auth

import com.ncapdevi.fragnav.NavigationFragment

/**
 * The user profile screen of the authentication feature. The feature registers the name of its own
 * screen in Koin under this class; the menu opens that one.
 */
abstract class UserProfileFragment : NavigationFragment()
