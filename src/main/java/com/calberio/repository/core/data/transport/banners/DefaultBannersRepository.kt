/*
 * Serves a network's banners through a Store4 store. The fetcher asks the remote source, and the
 * source of truth keeps the banners per network in LocalBannerDataSource. Dismissing goes straight
 * to the local source, whose flow then drops that banner from what the store emits.
 */
package com.calberio.repository.core.data.transport.banners

import com.calberio.core.utilities.result.getOrThrow
import com.calberio.model.core.data.transport.Banner
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder

class DefaultBannersRepository(
    private val remoteDataSource: RemoteBannerDataSource,
    private val localDataSource: LocalBannerDataSource
) : BannersRepository {

    override val banners: Store<Int, List<Banner>> = StoreBuilder.from(
        fetcher = Fetcher.of { networkId: Int -> remoteDataSource.getBanners(networkId).getOrThrow() },
        sourceOfTruth = SourceOfTruth.of(
            reader = { networkId: Int -> localDataSource.getBanners(networkId) },
            writer = { networkId: Int, banners: List<Banner> -> localDataSource.saveBanners(networkId, banners) },
            delete = { networkId: Int -> localDataSource.deleteBanners(networkId) }
        )
    )
        // The source of truth already keeps them, and drops the closed ones
        .disableCache()
        .build()

    override suspend fun dismissBanner(banner: Banner) {
        localDataSource.dismissBanner(banner.id)
    }
}
