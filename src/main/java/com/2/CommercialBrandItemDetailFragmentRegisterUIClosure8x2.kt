package com.`2`

internal object CommercialBrandItemDetailFragmentRegisterUIClosure8x2 : () -> Unit {
    override fun invoke() = Unit
}
