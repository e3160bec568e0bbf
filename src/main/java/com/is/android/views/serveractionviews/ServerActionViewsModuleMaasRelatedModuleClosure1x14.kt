/*
 * Supplies a new MaasBrandDetailAdapter for BrandItemAdapter lookups on each invocation, leaving
 * the scope and the parameters unused.
 */
package com.`is`.android.views.serveractionviews

import com.`is`.android.views.serveractionviews.commercialbranditemdetail.BrandItemAdapter
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.MaasBrandDetailAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServerActionViewsModuleMaasRelatedModuleClosure1x14 : Function2<Scope, ParametersHolder, BrandItemAdapter> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BrandItemAdapter = MaasBrandDetailAdapter()

}
