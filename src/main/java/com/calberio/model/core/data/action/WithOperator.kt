package com.calberio.model.core.data.action

/**
 * An [Action] that is run with a mobility operator (a brand).
 */
interface WithOperator {
    val brandId: String?
}
