/*
 * Describes a dock and its sockets, comparing docks by id for identity and by every field for
 * content.
 */
package com.calberio.model.core.data.serveractionsviews.chargingstationdetail

import com.calberio.model.core.util.adapters.DiffComparator

data class DockItem(
    val id: String,
    val name: String,
    val status: Int,
    val statusColor: Int,
    val capabilities: Set<Int>,
    val socket: List<Socket>
) : DiffComparator<DockItem> {

    override fun isTheSameAs(newItem: DockItem) = newItem.id == id

    /**
     * Data-class equality also compares capabilities and each Socket, so one socket change
     * differs.
     */
    override fun hasTheSameContentAs(newItem: DockItem) = newItem == this

    data class Socket(
        val icon: Int,
        val title: Int,
        val power: Int,
        val powerType: Int
    )
}
