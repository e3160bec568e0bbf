/*
 * Configures an alert builder as the dialog that asks for a favourite's name, with a title, the
 * supplied custom view, and OK and Cancel buttons. OK passes the place, the typed name and
 * closeOnSuccess to the activity's addFavoritePlace.
 */
package com.calberio.search.ui

import android.content.DialogInterface
import android.view.View

import com.google.android.material.textfield.TextInputEditText
import com.calberio.design.tools.AlertBuilder
import com.calberio.search.R
import com.calberio.search.data.place.model.SearchItem

internal class SearchActivityAskFavoriteNameDialogDialogClosure(
    private val editTextView: View,
    private val activity: SearchActivity,
    private val place: SearchItem.Place,
    private val editText: TextInputEditText,
    private val closeOnSuccess: Boolean
) : (AlertBuilder<out DialogInterface>) -> Unit {

    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        alert.run {
            titleResource = R.string.dialog_name_favorite_title
            customView = editTextView
            // The text is read only when OK is clicked, so an empty field is passed on as an empty
            // name and is not rejected here.
            positiveButton(android.R.string.ok) {
                activity.addFavoritePlace(
                    place,
                    editText.text.toString(),
                    closeOnSuccess
                )
            }
            negativeButton(android.R.string.cancel) { it.dismiss() }
        }
    }
}
