package com.`is`.android

import com.calberio.feature.interop.instantbase.DeleteLocalDataUseCase
import com.`is`.android.domain.DefaultDeleteLocalDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x21 : (Scope, ParametersHolder) -> DeleteLocalDataUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DeleteLocalDataUseCase =
        with(scope) {
            // Each kind of local data is deleted only when its part is in the app
            DefaultDeleteLocalDataUseCase(getOrNull(), getOrNull(), getOrNull(), getOrNull())
        }
}
