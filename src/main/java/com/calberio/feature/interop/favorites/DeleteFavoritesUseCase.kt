package com.calberio.feature.interop.favorites

/**
 * Deletes every favorite stored on the device.
 */
interface DeleteFavoritesUseCase {
    suspend operator fun invoke()
}
