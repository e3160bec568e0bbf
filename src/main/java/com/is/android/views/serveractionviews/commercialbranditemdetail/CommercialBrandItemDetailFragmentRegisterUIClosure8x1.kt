/*
 * Back-navigation action tied to one fragment; invoking it calls popBack on that fragment's
 * navigation controller.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

internal class CommercialBrandItemDetailFragmentRegisterUIClosure8x1(
    private val fragment: CommercialBrandItemDetailFragment
) :
    () -> Unit {
    override fun invoke() {
        fragment.findNavController().popBack()
    }
}
