/*
 * Contract for a payment component that is set up with an Activity and an address, then asked to
 * process a form token.
 */
package com.calberio.feature.interop.lyra

import android.app.Activity
import androidx.fragment.app.FragmentManager

interface LyraSDK {
    fun init(activity: Activity, address: String)

    /**
     * The outcome comes back only through the two callbacks, which carry no details.
     */
    fun processPayment(
        fragmentManager: FragmentManager,
        formToken: String,
        onSuccess: () -> Unit,
        onError: () -> Unit,
    )
}
