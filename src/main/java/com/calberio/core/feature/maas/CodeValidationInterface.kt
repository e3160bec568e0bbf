package com.calberio.core.feature.maas

/**
 * Checks a code that the user typed (to unlock, lock or return a vehicle) before it is sent to the operator.
 */
interface CodeValidationInterface {
    fun isCodeValid(code: String): Boolean
}
