package com.calberio.feature.interop.instantbase.favorites

import com.calberio.model.feature.homearoundme.Section
import kotlinx.coroutines.flow.Flow

/**
 * The home widget section of favorite destinations (home, work, others, then recent places).
 */
interface GetFavoriteDestinationUseCase {
    operator fun invoke(): Flow<Section>
}
