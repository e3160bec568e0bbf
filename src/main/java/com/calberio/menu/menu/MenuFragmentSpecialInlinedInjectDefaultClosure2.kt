/*
 * Each call to invoke asks the component's Koin scope for the alerts type, using the optional
 * qualifier and parameter supplier. Whether the instance is new or shared depends on its Koin
 * definition.
 */
package com.calberio.menu.menu

import android.content.ComponentCallbacks
import com.calberio.core.util.dialog.PaulAlerts
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MenuFragmentSpecialInlinedInjectDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<PaulAlerts> {
    override fun invoke(): PaulAlerts = callbacks.getKoinScope().get(PaulAlerts::class, qualifier, parameters)
}
