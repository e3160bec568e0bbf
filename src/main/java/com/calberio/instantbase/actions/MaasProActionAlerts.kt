/*
 * Sets up the alert dialogs of the expense flow in two halves. Each function ending in Negative
 * writes the texts into the dialog's header binding, and each ending in Positive adds the buttons
 * to an AlertBuilder. The two document alerts share one positive button, which opens the payment
 * module's documents screen in the bottom sheet.
 */
package com.calberio.instantbase.actions

import android.content.Context
import android.view.View
import com.calberio.design.databinding.AlertDialogWithAnimHeaderBinding
import com.calberio.design.tools.AlertBuilder
import com.calberio.design.ui.Paul

// The alerts of MaasProActionRepository's expense flow: Paul's mood, the texts, the buttons.

internal fun genericErrorView(paul: Paul, context: Context): View = paul.error(context)

internal fun genericErrorNegative(binding: AlertDialogWithAnimHeaderBinding) {
    // Only the title is set; the body keeps whatever the layout gives it.
    binding.title.setText(R.string.error_generic)
}

internal fun genericErrorPositive(builder: AlertBuilder<*>) {
    builder.positiveButton(R.string.ok) { it.dismiss() }
}

internal fun missingDocumentsNegative(binding: AlertDialogWithAnimHeaderBinding) {
    binding.title.setText(R.string.maaspro_expense_missing_documents_title)
    binding.body.setText(R.string.maaspro_expense_missing_documents_body)
}

internal fun AlertBuilder<*>.missingDocumentsPositive(navigation: NavigationBundle) {
    negativeButton(R.string.cancel) { it.dismiss() }
    positiveButton(R.string.maaspro_expense_documents_open) { openDocuments(navigation) }
}

internal fun documentsInValidationNegative(binding: AlertDialogWithAnimHeaderBinding) {
    binding.title.setText(R.string.maaspro_expense_documents_in_validation_title)
    binding.body.setText(R.string.maaspro_expense_documents_in_validation_body)
}

internal fun AlertBuilder<*>.documentsInValidationPositive(navigation: NavigationBundle) {
    // The dismiss button reads OK here, where the missing-documents alert has Cancel.
    negativeButton(R.string.ok) { it.dismiss() }
    positiveButton(R.string.maaspro_expense_documents_open) { openDocuments(navigation) }
}

/** The payment module's screen where the documents are sent (absent from this app, looked up by name). */
private const val DOCUMENTS_FRAGMENT = "com.calberio.maas.ui.payment.DocumentsFragment"

/**
 * Shown with null arguments, so the screen gets no bundle from this alert.
 */
private fun openDocuments(navigation: NavigationBundle) =
    navigation.bottomSheetController.displayFeatureFragmentInBottomSheet(DOCUMENTS_FRAGMENT, null)
