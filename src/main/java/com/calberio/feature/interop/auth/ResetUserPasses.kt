package com.calberio.feature.interop.auth

/**
 * Forgets the transit passes registered on the user's account.
 */
interface ResetUserPasses {
    suspend operator fun invoke()
}
