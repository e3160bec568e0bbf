/*
 * Suspending contract that returns a Result of SopItem lists. The mode, msp and engineType filters
 * all default to null, so callers can leave out any of them.
 */
package com.calberio.feature.interop.maaspro

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.maaspro.SopItem

interface GetMixedSopUseCase {
    suspend operator fun invoke(
        mode: Modes? = null,
        msp: String? = null,
        engineType: String? = null,
    ): Result<List<SopItem>>
}
