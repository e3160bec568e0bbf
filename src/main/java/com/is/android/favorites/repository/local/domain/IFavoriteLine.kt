package com.`is`.android.favorites.repository.local.domain

import com.calberio.model.core.data.transport.Modes

/** A favourite line of the user (the legacy Java screens read its names as getsName()/getlName()). */
interface IFavoriteLine<T> {
    val id: String
    val favoriteId: String
    val sName: String?
    val lName: String?
    val color: String?
    val textColor: String?
    val mode: Modes?
    val subnetworkName: String?
    val imageName: String?
    val imageTimestamp: String?

    fun getsName(): String?
    fun getlName(): String?
}
