/*
 * Fills the animated-header alert layout by setting the title and body views from the two string
 * resource ids captured at construction.
 */
package com.calberio.search.ui

import androidx.annotation.StringRes

import com.calberio.design.databinding.AlertDialogWithAnimHeaderBinding

internal class SearchActivityShowInformationDialogClosure2(
    @StringRes private val titleResource: Int,
    @StringRes private val messageResource: Int
) : (AlertDialogWithAnimHeaderBinding) -> Unit {

    override fun invoke(paul: AlertDialogWithAnimHeaderBinding) {
        paul.title.setText(titleResource)
        paul.body.setText(messageResource)
    }
}
