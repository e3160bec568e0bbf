/*
 * Builds a new CodeValidationImpl on each invocation as a Koin definition for
 * CodeValidationInterface, reading neither the scope nor the parameters.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.feature.maas.CodeValidationInterface
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.CodeValidationImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServerActionViewsModuleMaasRelatedModuleClosure1x1 : Function2<Scope, ParametersHolder, CodeValidationInterface> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CodeValidationInterface = CodeValidationImpl()
}
