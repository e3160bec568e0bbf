/*
 * Three pieces of the alert that confirms an added favourite. The first makes the header view from
 * Paul's success state for a context. The second writes the DialogMessage's title and body into
 * the header's binding. The third adds an OK button that only dismisses the dialog.
 */
package com.calberio.homearoundme.ui.aroundme

import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.calberio.design.databinding.AlertDialogWithAnimHeaderBinding
import com.calberio.design.tools.AlertBuilder
import com.calberio.design.ui.Paul
import com.calberio.homearoundme.data.model.FavoriteResult

/** The confirmation of an added favourite: Paul happy... */
internal object AroundMeDetailBottomSheetFragmentSetFavoriteClosure1x1x2x1x1 : (Paul, Context) -> View {
    override fun invoke(paul: Paul, context: Context): View = paul.success(context)
}

/** ...the message's title and body... */
internal class AroundMeDetailBottomSheetFragmentSetFavoriteClosure1x1x2x1x2(
    private val dialogMessage: FavoriteResult.DialogMessage,
) : (AlertDialogWithAnimHeaderBinding) -> Unit {
    override fun invoke(binding: AlertDialogWithAnimHeaderBinding) {
        // Both texts are set as the message gives them; neither is checked for being empty.
        binding.title.text = dialogMessage.title
        binding.body.text = dialogMessage.message
    }
}

/** ...and OK. */
internal object AroundMeDetailBottomSheetFragmentSetFavoriteClosure1x1x2x1x3 : (AlertBuilder<*>) -> Unit {
    override fun invoke(builder: AlertBuilder<*>) {
        builder.positiveButton(android.R.string.ok) { dialog: DialogInterface -> dialog.dismiss() }
    }
}
