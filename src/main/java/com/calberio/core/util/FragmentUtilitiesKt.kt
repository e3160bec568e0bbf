/*
 * Opens another fragment through navigation and suspends until that fragment posts a result under
 * the request key, then returns the result mapped from its Bundle. The name-based overload builds
 * the fragment by reflection, attaches the arguments and hands off to the instance overload, which
 * registers the result listener and then navigates.
 */
package com.calberio.core.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import com.`is`.android.sharedextensions.tryResume
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.findBottomSheetFlowController
import com.ncapdevi.fragnav.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

suspend fun <T> Fragment.getResultFromFragment(fragmentName: String,
                                               requestKey: String,
                                               fragmentBundle: Bundle? = null,
                                               bundleUnmapper: (Bundle) -> T,
                                               presentInBottomSheet: Boolean = false): T? {
    // If the lookup yields null, the non-null assertion throws a NullPointerException here instead
    // of returning null.
    val fragmentClass = getFragmentWithFullName(fragmentName)!!
    // The class needs a no-argument constructor, and the cast throws if it is not a
    // NavigationFragment.
    val fragmentInstance = fragmentClass.newInstance() as NavigationFragment
    fragmentInstance.arguments = fragmentBundle
    return getResultFromFragment(fragmentInstance, requestKey, bundleUnmapper, presentInBottomSheet)
}

suspend fun <T> Fragment.getResultFromFragment(fragment: Fragment,
                                               requestKey: String,
                                               bundleUnmapper: (Bundle) -> T,
                                               presentInBottomSheet: Boolean = false) = withContext(Dispatchers.Main) {
    // The listener is registered before navigating, so it is already in place when the opened
    // fragment sends its result.
    suspendCoroutine<T?> { continuation ->
        setFragmentResultListener(requestKey) { key, bundle ->
            if (requestKey == key) continuation.tryResume(bundleUnmapper(bundle))
            else continuation.tryResume(null)
        }
        // The flag chooses a bottom-sheet flow holding just this fragment or a regular navigation.
        if (presentInBottomSheet) findBottomSheetFlowController().startFlow(listOf(fragment))
        else findNavController().navigate(fragment)
    }
}
