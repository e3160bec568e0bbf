package com.calberio.homearoundme.domain

import com.calberio.model.core.data.transport.Banner

/** The banners by their position. */
class GetBannersUseCaseClosure : Comparator<Banner> {
    override fun compare(a: Banner, b: Banner): Int = a.position.compareTo(b.position)
}
