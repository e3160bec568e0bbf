/*
 * Runnable that shows the soft keyboard for the text field, then selects its whole content.
 */
package com.calberio.homearoundme.ui.aroundme

import com.google.android.material.textfield.TextInputEditText
import com.calberio.sdk.tools.KeyboardTools

internal class AroundMeDetailBottomSheetFragmentAskFavoriteNameDialogClosure2x1(private val keyboardWatcher: KeyboardTools, private val editText: TextInputEditText) :
    Runnable {

    override fun run() {
        keyboardWatcher.showKeyboard(editText)
        // Selecting from 0 to length means typing replaces the current name.
        editText.setSelection(0, editText.length())
    }
}
