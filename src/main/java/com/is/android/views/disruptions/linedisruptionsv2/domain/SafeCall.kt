package com.`is`.android.views.disruptions.linedisruptionsv2.domain

import com.calberio.log.Timber

/** [block] of [param], or null (logged) where it throws: one bad item leaves the others listed. */
internal inline fun <P, R> safeCall(param: P, block: (P) -> R): R? =
    try {
        block(param)
    } catch (error: Exception) {
        Timber.w(error)
        null
    }
