/*
 * A no-op action: one shared object whose invoke does nothing.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

internal object CommercialBrandItemDetailFragmentRegisterUIClosure8x2 : () -> Unit {
    override fun invoke() = Unit
}
