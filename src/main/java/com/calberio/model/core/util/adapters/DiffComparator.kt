/*
 * Lets an item compare itself with a newer item by identity and content, with an optional change
 * payload.
 */
package com.calberio.model.core.util.adapters

interface DiffComparator<T> {

    fun isTheSameAs(newItem: T): Boolean
    fun hasTheSameContentAs(newItem: T): Boolean
    fun getChangePayloadFor(item: T): Any? {
        return null //default implementation
    }
}
