package com.calberio.repository.core.data.transport.banners

import com.calberio.model.core.data.transport.Banner
import com.calberio.repository.core.data.transport.TransportDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

/**
 * The banners last received for each network, kept for the session, without those the user closed (remembered in
 * the transport database).
 */
class LocalBannerDataSource(
    transportDatabase: TransportDatabase
) {
    private val bannerDao = transportDatabase.bannerDao()
    private val banners = MutableStateFlow<Map<Int, List<Banner>>>(emptyMap())

    /** The banners of [networkId] that the user has not closed; null until some are saved. */
    fun getBanners(networkId: Int): Flow<List<Banner>?> =
        combine(banners, bannerDao.observeDismissedIds()) { byNetwork, dismissed ->
            byNetwork[networkId]?.filter { it.id !in dismissed }
        }

    fun saveBanners(networkId: Int, list: List<Banner>) {
        banners.update { it + (networkId to list) }
    }

    fun deleteBanners(networkId: Int) {
        banners.update { it - networkId }
    }

    suspend fun dismissBanner(id: String) {
        bannerDao.insert(DismissedBannerEntity(id = id, dismissedAt = System.currentTimeMillis()))
    }
}
