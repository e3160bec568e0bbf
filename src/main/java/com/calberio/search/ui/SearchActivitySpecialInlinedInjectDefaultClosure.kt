/*
 * Resolves a FusedLocationClient from the Koin scope of the given component, passing the optional
 * qualifier and parameters to get. Each invoke looks the client up again, and whether it returns
 * the same instance depends on the Koin definition.
 */
package com.calberio.search.ui

import android.content.ComponentCallbacks

import com.calberio.core.util.location.FusedLocationClient

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SearchActivitySpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> FusedLocationClient {

    override fun invoke(): FusedLocationClient = callbacks.getKoinScope().get(qualifier, parameters)
}
