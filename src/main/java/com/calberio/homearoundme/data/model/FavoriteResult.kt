package com.calberio.homearoundme.data.model

/** The outcome of adding a favourite: the message to show the user, if any. */
data class FavoriteResult(val dialogMessage: DialogMessage?) {
    data class DialogMessage(val title: String, val message: String)
}
