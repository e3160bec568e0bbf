/*
 * Resolves a FusedLocationClient lazily, only when the function is invoked rather than when it is
 * built.
 */
package com.calberio.homearoundme.ui.aroundme

import android.content.ComponentCallbacks
import com.calberio.core.util.location.FusedLocationClient
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the FusedLocationClient from the Koin scope of the given component.
class AroundMeDetailBottomSheetFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {

    /**
     * Looks up the component's Koin scope on each call, passes the stored qualifier and
     * parameters, and returns the client typed as Any.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope().get<FusedLocationClient>(FusedLocationClient::class, qualifier, parameters)
}
