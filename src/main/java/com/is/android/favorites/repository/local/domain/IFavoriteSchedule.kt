package com.`is`.android.favorites.repository.local.domain

/** A favourite schedule of the user (a line at a stop). */
interface IFavoriteSchedule<T> {
    val id: String?
}
