/*
 * Turns a component into a function that gives the Koin ViewModelOwner for it only when it is
 * called.
 */
package com.calberio.homearoundme.ui.aroundme

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class AroundMeBottomSheetFragmentHomeViewModelInvokeInlinedGetViewModelDefaultClosure2x1(private val callbacks: ComponentCallbacks) : () -> ViewModelOwner {
    /**
     * The hard cast throws ClassCastException if the component is not a ViewModelStoreOwner; the
     * safe cast gives a null saved-state owner instead of failing.
     */
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(
        callbacks as ViewModelStoreOwner,
        callbacks as? SavedStateRegistryOwner
    )
}
