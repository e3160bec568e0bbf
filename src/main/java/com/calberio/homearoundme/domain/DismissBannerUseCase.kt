package com.calberio.homearoundme.domain

import com.calberio.model.core.data.transport.Banner
import com.calberio.repository.core.data.transport.banners.BannersRepository

/** Hides a home banner for good: it is no longer shown. */
class DismissBannerUseCase(private val bannersRepository: BannersRepository) {

    suspend operator fun invoke(banner: Banner) = bannersRepository.dismissBanner(banner)
}
