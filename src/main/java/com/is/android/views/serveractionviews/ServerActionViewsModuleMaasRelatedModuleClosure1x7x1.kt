/*
 * Captures an ItemDetailContext and wraps it in a new ParametersHolder on each invocation, for use
 * as a Koin parameter supplier.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.model.core.data.serveractionsviews.ItemDetailContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class ServerActionViewsModuleMaasRelatedModuleClosure1x7x1(private val context: ItemDetailContext) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(context)
}
