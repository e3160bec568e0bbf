/*
 * Builds a Koin ViewModelOwner from the stored component each time it is invoked.
 */
package com.`is`.android.views.serveractionviews.carvehicledetail.list

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class CarVehicleListFragmentSpecialInlinedViewModelDefaultClosure(
    private val callbacks: ComponentCallbacks
) : Function0<ViewModelOwner> {
    /**
     * Throws ClassCastException unless callbacks is a ViewModelStoreOwner; if callbacks is not a
     * SavedStateRegistryOwner, the saved-state owner is null.
     */
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(
        callbacks as ViewModelStoreOwner,
        callbacks as? SavedStateRegistryOwner
    )
}
