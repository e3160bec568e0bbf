package com.calberio.repository.core.data.transport.banners

import com.calberio.model.core.data.transport.Banner
import com.dropbox.android.external.store4.Store

/** The home banners of a network. */
interface BannersRepository {

    /** The banners of a network (the key is the network id), without those the user closed. */
    val banners: Store<Int, List<Banner>>

    /** Closes [banner]: it is not shown again. */
    suspend fun dismissBanner(banner: Banner)
}
