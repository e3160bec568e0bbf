/*
 * Gets a QRCodeManager from the Koin scope of the given component, passing on the optional
 * qualifier and parameter supplier. No lookup happens until invoke runs.
 */
package com.calberio.menu.menu

import android.content.ComponentCallbacks
import com.calberio.feature.interop.instantbase.QRCodeManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MenuFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<QRCodeManager> {
    override fun invoke(): QRCodeManager =
        callbacks.getKoinScope().get(QRCodeManager::class, qualifier, parameters)
}
