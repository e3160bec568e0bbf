/*
 * Exposes a Store keyed by PriceTableQuery, whose values are a Result holding a list of
 * PriceTableEntry.
 */
package com.calberio.feature.interop.maas.pricetable

import com.dropbox.android.external.store4.Store
import com.calberio.core.utilities.result.Result
import com.calberio.model.maas.data.pricetable.PriceTableEntry

interface PriceTableRepository {
    fun getPriceTable(): Store<PriceTableQuery, Result<List<PriceTableEntry>>>
}
