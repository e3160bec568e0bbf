/*
 * Sets up the dialog that asks for a favorite's name: the custom view holding the text field, plus
 * OK and Cancel buttons. Each button ends by resuming the continuation the caller is suspended on,
 * through tryResume. OK runs the add-to-favorites call in a coroutine and resumes with either its
 * error or a success message. Cancel resumes with a result that holds no message.
 */
package com.calberio.homearoundme.ui.aroundme

import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import com.calberio.core.utilities.result.Result
import com.calberio.design.tools.AlertBuilder
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.FavoriteResult
import com.calberio.homearoundme.data.model.aroundme.local.DetailViewInfoLocal
import com.`is`.android.sharedextensions.tryResume
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

internal class AroundMeDetailBottomSheetFragmentAskFavoriteNameDialogDialogClosure2x1(
    private val editTextView: View,
    private val fragment: AroundMeDetailBottomSheetFragment,
    private val continuation: Continuation<Result<FavoriteResult>>,
    private val place: DetailViewInfoLocal,
    private val editText: TextInputEditText
) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        builder.apply {
            setTitleResource(R.string.dialog_name_favorite_title)
            setCustomView(editTextView)
            positiveButton(android.R.string.ok) {
                // The coroutine is tied to the fragment's lifecycle, so it is cancelled if the
                // fragment is destroyed before the add finishes, and the continuation is not
                // resumed from here.
                fragment.lifecycleScope.launch {
                    // The name is read from the field when OK is clicked, not when the dialog is
                    // built.
                    val result = fragment.viewModel.addToFavorites(place, editText.text.toString())

                    // Errors are passed on as they are; a success becomes the confirmation message
                    val favoriteResult: Result<FavoriteResult> = if (result !is Result.Error) {
                        Result.Success(
                            FavoriteResult(
                                FavoriteResult.DialogMessage(
                                    fragment.getString(R.string.dialog_favorite_place_success_title),
                                    fragment.getString(R.string.dialog_favorite_place_success_message)
                                )
                            )
                        )
                    } else result

                    continuation.tryResume(favoriteResult)
                }
            }
            negativeButton(android.R.string.cancel) {
                it.dismiss()
                // A null dialog message marks a cancel: the result is still a success but has
                // nothing to show.
                continuation.tryResume(Result.Success(FavoriteResult(null)))
            }
        }
    }
}
