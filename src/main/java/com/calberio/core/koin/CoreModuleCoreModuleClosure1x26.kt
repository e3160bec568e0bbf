package com.calberio.core.koin

import com.calberio.core.util.dialog.DefaultPaulAlerts
import com.calberio.core.util.dialog.PaulAlerts
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * @see PaulAlerts
 * @see DefaultPaulAlerts
 *
 * Provides [PaulAlerts] as a new [DefaultPaulAlerts]
 */
internal object CoreModuleCoreModuleClosure1x26 : (Scope, ParametersHolder) -> PaulAlerts {
    override fun invoke(scope: Scope, it: ParametersHolder): PaulAlerts =
        DefaultPaulAlerts()
}
