/*
 * Abstract profile card that subclasses must make diffable, copyable through profileCopy and give
 * an integer order.
 */
package com.calberio.model.authentication.data.profile

import com.calberio.model.core.util.adapters.DiffComparator

abstract class ProfileCard: DiffComparator<ProfileCard> {
    abstract fun profileCopy(): ProfileCard

    abstract val order: Int
}
