/*
 * Builds the Koin ViewModelOwner for a component. The component serves as the ViewModelStoreOwner
 * and, when it also implements SavedStateRegistryOwner, as the saved-state owner.
 */
package com.calberio.menu.menu

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class MenuFragmentSpecialInlinedViewModelDefaultClosure(
    private val callbacks: ComponentCallbacks
) : Function0<ViewModelOwner> {
    /**
     * The hard cast throws ClassCastException for a component that is not a ViewModelStoreOwner.
     * The soft cast gives null instead.
     */
    override fun invoke(): ViewModelOwner =
        ViewModelOwner.from(callbacks as ViewModelStoreOwner, (callbacks as? SavedStateRegistryOwner))
}
