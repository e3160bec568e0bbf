package com.calberio.core.util

import androidx.fragment.app.Fragment
import com.ncapdevi.fragnav.NavigationFragment

/*
 * Lookups of the screens of features by class name, for callers that hold the name as a receiver or that are Java.
 */

/** The navigation fragment class named [name] (Java callers: FeatureHelperKt.getFragmentWithName). */
@JvmName("getFragmentWithName")
fun navigationFragmentWithName(name: String): Class<out NavigationFragment> = getFragmentWithName(name)

/** The fragment class named by this string. */
fun String.getRawFragmentWithName(): Class<out Fragment> = getRawFragmentWithName(this)

/** The fragment class named [name], or null when this app has no such class (its feature is absent). */
fun getFragmentWithFullName(name: String): Class<out Fragment>? =
    try {
        getRawFragmentWithName(name)
    } catch (e: ClassNotFoundException) {
        null
    }
