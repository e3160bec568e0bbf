/*
 * Runs one favorite toggle as a suspend function that receives a coroutine scope but never uses
 * it. The favorite flag is an AtomicReference shared with the creator of this object. The flag
 * changes only after the delete or add call succeeds, and the fragment's icon is then redrawn from
 * the new value. Failures leave the flag and icon as they were and report the error through a
 * toast or the fragment's error display.
 */
package com.calberio.homearoundme.ui.aroundme

import android.widget.Toast
import com.calberio.core.databinding.BottomSheetDetailModularBinding
import com.calberio.core.utilities.result.Result
import com.calberio.design.ui.paulAlert
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.FavoriteResult
import com.calberio.log.Timber
import com.calberio.model.core.data.type.StringResource
import com.calberio.sdk.data.commons.TooManyBikeStationFavorites
import com.calberio.sdk.data.commons.TooManyFavorites
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

// Toggles the favorite: deletes it when it is enabled, adds it otherwise, then reports the outcome.
internal class AroundMeDetailBottomSheetFragmentSetFavoriteClosure1x1(
    private val favoriteEnabled: AtomicReference<Boolean?>,
    private val onDeleteClick: suspend () -> Result<Unit>,
    private val onAddClick: suspend () -> Result<FavoriteResult>,
    private val fragment: AroundMeDetailBottomSheetFragment,
    private val binding: BottomSheetDetailModularBinding
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null flag is not true, so an unknown state takes the add path.
        if (favoriteEnabled.get() == true) {
            when (val result = onDeleteClick()) {
                is Result.Success -> {
                    // Negates the value read now instead of writing false; since this branch began
                    // with true, it normally ends as false.
                    favoriteEnabled.set(favoriteEnabled.get() != true)
                    fragment.updateFavoriteIcon(favoriteEnabled.get() == true, binding)
                    // A fragment without a context skips only the toast, because the flag and icon
                    // were already updated.
                    val context = fragment.context ?: return
                    Toast.makeText(context, R.string.favorite_deleted, Toast.LENGTH_SHORT).show()
                }
                is Result.Error -> {
                    // The flag stays true, so the icon keeps showing a favorite.
                    Timber.w(result.exception)
                    val context = fragment.context ?: return
                    Toast.makeText(context, R.string.error_generic, Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            when (val result = onAddClick()) {
                is Result.Success -> {
                    // From false or null the negation gives true.
                    favoriteEnabled.set(favoriteEnabled.get() != true)
                    fragment.updateFavoriteIcon(favoriteEnabled.get() == true, binding)
                    // A dialog appears only when the add result carries a message and the fragment
                    // still has a context.
                    result.data.dialogMessage?.let { dialogMessage ->
                        fragment.context?.paulAlert(
                            AroundMeDetailBottomSheetFragmentSetFavoriteClosure1x1x2x1x1,
                            AroundMeDetailBottomSheetFragmentSetFavoriteClosure1x1x2x1x2(dialogMessage),
                            AroundMeDetailBottomSheetFragmentSetFavoriteClosure1x1x2x1x3
                        )?.show()
                    }
                }
                is Result.Error -> {
                    // Each exception type picks its own message, and the flag stays unchanged.
                    fragment.displayError(
                        when (result.exception) {
                            is TooManyBikeStationFavorites -> {
                                StringResource(R.string.dialog_bike_sharing_station_favorite_added_too_much_error)
                            }
                            is TooManyFavorites -> {
                                StringResource(R.string.dialog_favorite_place_error_message)
                            }
                            else -> {
                                // HTTP 409 (Conflict) is shown as already existing, without
                                // logging.
                                if (result.code == 409) {
                                    StringResource(R.string.favorite_already_exist)
                                } else {
                                    // Other errors are logged, and the exception message is shown
                                    // if present, otherwise the generic error.
                                    Timber.w(result.exception)
                                    result.exception.message?.let { StringResource(it) }
                                        ?: StringResource(R.string.error_generic)
                                }
                            }
                        }
                    )
                }
            }
        }
    }
}
