package com.calberio.homearoundme.data.model.aroundme.list

/** A row of the around-me list: the categories, a place or zone, the footer. */
interface ListItem {
    fun isTheSameAs(newItem: ListItem): Boolean = this == newItem
    fun hasTheSameContentAs(newItem: ListItem): Boolean = this == newItem
}
