package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import com.calberio.core.feature.maas.CodeValidationInterface

/** A code typed by the user is sent to the operator as long as it is not blank: the operator checks it. */
class CodeValidationImpl : CodeValidationInterface {
    override fun isCodeValid(code: String): Boolean = code.isNotBlank()
}
