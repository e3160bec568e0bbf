package com.calberio.homearoundme.domain

import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.core.data.transport.Banner
import com.calberio.repository.core.data.transport.banners.BannersRepository
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow

/** The home banners of the current network, by position, without those that have nothing to show. */
class GetBannersUseCase(
    private val bannersRepository: BannersRepository,
    private val appNetworkManager: AppNetworkManager,
) {

    operator fun invoke(): Flow<StoreResponse<List<Banner>>> =
        GetBannersUseCaseSortByPositionInlinedMapClosure(
            GetBannersUseCaseRemoveEmptyBannersInlinedMapClosure(
                bannersRepository.banners.stream(StoreRequest.cached(appNetworkManager.id, refresh = true)),
                this,
            ),
        )

    /** A banner with neither a title nor an image. */
    fun isEmpty(banner: Banner): Boolean = banner.title.isNullOrBlank() && banner.imageUrl.isNullOrBlank()
}
