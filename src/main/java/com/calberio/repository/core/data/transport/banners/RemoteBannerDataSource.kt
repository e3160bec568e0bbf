/*
 * Wraps the v1 banners call in networkCall and maps the list with toBanners, which drops any entry
 * that fails to convert.
 */
package com.calberio.repository.core.data.transport.banners

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.map
import com.calberio.model.core.data.transport.Banner
import com.calberio.repository.core.api.InstantCoreServiceV1
import com.calberio.repository.core.util.networkCall

/** The home banners of a network, from InstantCore v1. */
class RemoteBannerDataSource(
    private val coreServiceV1: InstantCoreServiceV1
) {

    suspend fun getBanners(networkId: Int): Result<List<Banner>> =
        networkCall { coreServiceV1.getBanners(networkId) }.map { it.toBanners() }
}
