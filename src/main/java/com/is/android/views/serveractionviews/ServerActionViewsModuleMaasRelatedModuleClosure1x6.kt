/*
 * Resolves CommercialBrandItemDetailInterface through the definition registered under the
 * "Commercial_Brand_Item_Detail_Default" qualifier. The ItemDetailContext received at index 0 is
 * wrapped again with parametersOf, so the qualified definition also finds it at index 0.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.feature.maas.CommercialBrandItemDetailInterface
import com.calberio.model.core.data.serveractionsviews.ItemDetailContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object ServerActionViewsModuleMaasRelatedModuleClosure1x6 : Function2<Scope, ParametersHolder, CommercialBrandItemDetailInterface> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CommercialBrandItemDetailInterface {
        val context: ItemDetailContext = parametersHolder.elementAt(0, ItemDetailContext::class)
        return scope.get<CommercialBrandItemDetailInterface>(
            qualifier = StringQualifier("Commercial_Brand_Item_Detail_Default"),
            parameters = { parametersOf(context) }
        )
    }
}
