/*
 * Declares a suspending, invokable contract with no arguments and no result.
 */
package com.calberio.feature.interop.instantbase

interface DeleteLocalDataUseCase {
    suspend operator fun invoke()
}
