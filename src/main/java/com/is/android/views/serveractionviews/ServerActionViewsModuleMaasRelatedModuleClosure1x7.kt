/*
 * Builds a CommercialBrandItemDetailViewModel for Koin from three caller-supplied parameters and
 * five dependencies resolved from the scope. The ItemDetailContext is not handed to the view model
 * directly: it is only forwarded, through ServerActionViewsModuleMaasRelatedModuleClosure1x7x1, to
 * resolve the CommercialBrandItemDetailInterface. The two strings go straight into the
 * constructor.
 */
package com.`is`.android.views.serveractionviews

import com.calberio.core.feature.maas.CodeValidationInterface
import com.calberio.core.feature.maas.CommercialBrandItemDetailInterface
import com.calberio.core.util.dialog.PaulAlerts
import com.calberio.core.util.map.MapKitViewModelDelegate
import com.calberio.model.core.data.serveractionsviews.ItemDetailContext
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ServerActionViewsModuleMaasRelatedModuleClosure1x7 : (Scope, ParametersHolder) -> CommercialBrandItemDetailViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CommercialBrandItemDetailViewModel {
        // Parameters are read by position, so callers must pass the context, then callContext,
        // then date, in exactly that order.
        val context: ItemDetailContext = parameters.elementAt(0, ItemDetailContext::class)
        val callContext: String = parameters.elementAt(1, String::class)
        val date: String = parameters.elementAt(2, String::class)
        // The brand item detail dependency is resolved with its own parameters built from the
        // context, so it is tied to this item.
        val viewModel: CommercialBrandItemDetailInterface =
                scope.get(parameters = ServerActionViewsModuleMaasRelatedModuleClosure1x7x1(context))
        val codeValidationInterface: CodeValidationInterface = scope.get()
        val delegate: MapKitViewModelDelegate = scope.get()
        val sdkTagManager: SDKTagManager = scope.get()
        val paulAlerts: PaulAlerts = scope.get()

        // Constructor arguments are positional; callContext and date are both Strings, so swapping
        // them would still compile.
        return CommercialBrandItemDetailViewModel(
                callContext,
                date,
                viewModel,
                codeValidationInterface,
                delegate,
                sdkTagManager,
                paulAlerts
        )
    }

}
