/*
 * Koin definition that builds an ISGeocoder bound to the scope's Android context. Because it is
 * registered with single, one geocoder is shared by all injections.
 */
package com.`is`.android.koin

import com.`is`.android.tools.ISGeocoder
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ISGeocoderDefinition : Function2<Scope, ParametersHolder, ISGeocoder> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ISGeocoder =
        ISGeocoder(scope.androidContext())
}
