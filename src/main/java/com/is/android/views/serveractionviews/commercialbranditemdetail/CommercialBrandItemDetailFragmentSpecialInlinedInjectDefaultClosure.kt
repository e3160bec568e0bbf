/*
 * Resolves a BrandItemAdapter from Koin on each invoke. It looks up the Koin scope of the given
 * component, then requests an instance using the stored qualifier and parameter supplier. This
 * class caches nothing, so every call repeats the lookup.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CommercialBrandItemDetailFragmentSpecialInlinedInjectDefaultClosure(private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: () -> ParametersHolder) : () -> BrandItemAdapter {
    override fun invoke(): BrandItemAdapter {
        val _scope = callbacks.getKoinScope()
        return _scope.get(BrandItemAdapter::class , qualifier , parameters)
    }
}
