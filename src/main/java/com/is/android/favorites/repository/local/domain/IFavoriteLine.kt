package com.`is`.android.favorites.repository.local.domain

/** A favourite line of the user. */
interface IFavoriteLine<T> {
    val id: String?
    val sName: String?
    val lName: String?
}
