package com.calberio.repository.core.layouts.data

import com.calberio.model.core.data.layouts.LayoutItems
import kotlinx.coroutines.flow.Flow

/** The layouts kept for the current session, null until the first ones are saved. */
fun LayoutsLocalDataSource.getLayout(): Flow<LayoutItems?> = layout
