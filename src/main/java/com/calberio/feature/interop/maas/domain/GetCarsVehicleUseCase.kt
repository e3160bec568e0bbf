/*
 * Invokable contract that returns ItemDetailInfo items straight away, given only a Context.
 */
package com.calberio.feature.interop.maas.domain

import android.content.Context
import com.calberio.model.core.data.serveractionsviews.ItemDetailInfo

interface GetCarsVehicleUseCase {
    operator fun invoke(context: Context): List<ItemDetailInfo>
}
