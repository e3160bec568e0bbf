/*
 * Declares a suspending, invokable contract that takes a nullable address and an optional name and
 * returns a Result.
 */
package com.calberio.feature.interop.favorites

import android.location.Address

import com.calberio.core.utilities.result.Result

interface AddFavoritePlaceUseCase {
    suspend operator fun invoke(address: Address?, name: String? = null): Result<Any>
}
