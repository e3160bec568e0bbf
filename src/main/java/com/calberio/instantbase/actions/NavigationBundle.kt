/*
 * Suspends until a feature fragment opened through the bundle's navigation controller posts a
 * result for a request key, then maps that result bundle into a Result. The listener is set on the
 * main thread before navigating.
 */
package com.calberio.instantbase.actions

import android.os.Bundle
import androidx.fragment.app.setFragmentResultListener
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.ncapdevi.fragnav.fragnavcontroller.FragNavTransactionOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun <T> NavigationBundle.getResultFromFragment(
    fragmentName: String,
    requestKey: String,
    fragmentBundle: Bundle? = null,
    defaultValue: Result<T> = Result.error(Exception("could not get a response from the fragment")),
    bundleUnmapper: (Bundle) -> T,
): Result<T> {
    // Listener registration and navigation run on Dispatchers.Main.
    val newResult = withContext(Dispatchers.Main) {
        suspendCoroutine { continuation ->

            if (fragment == null) {
                Timber.i("Cannot get a result from the fragment")
                // With no host fragment no listener can be set, so the caller resumes with
                // defaultValue.
                continuation.resume(defaultValue)
            }

            fragment?.setFragmentResultListener(requestKey) { resultKey, bundle ->
                if (requestKey == resultKey) {
                    // A throwing bundleUnmapper becomes Result.error rather than escaping the
                    // listener callback.
                    runCatching {
                        continuation.resume(Result.fromNonNull(bundleUnmapper(bundle)))
                    }.onFailure { th ->
                        continuation.resume(Result.error(th))
                    }
                } else {
                    // A mismatched key yields defaultValue.
                    continuation.resume(defaultValue)
                }
            }
            val fragmentTransactionOption =
                FragNavTransactionOptions().apply {
                    enterAnimation = R.animator.anim_fade_in
                    exitAnimation = R.animator.anim_fade_out
                    popEnterAnimation = R.animator.anim_fade_in
                    popExitAnimation = R.animator.anim_fade_out
                }
            // Navigation comes after the listener exists, with fade animations for push and pop.
            navController.navigateToFeatureFragment(
                fragmentName,
                bundle = fragmentBundle,
                fragmentTransactionOptions = fragmentTransactionOption,
            )
        }
    }

    return newResult
}
