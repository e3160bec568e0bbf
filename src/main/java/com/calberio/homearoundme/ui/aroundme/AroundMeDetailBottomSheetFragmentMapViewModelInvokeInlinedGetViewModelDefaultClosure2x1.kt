/*
 * Builds the Koin ViewModelOwner from the component. The component supplies the view-model store
 * and, when it also implements SavedStateRegistryOwner, the saved-state registry.
 */
package com.calberio.homearoundme.ui.aroundme

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class AroundMeDetailBottomSheetFragmentMapViewModelInvokeInlinedGetViewModelDefaultClosure2x1(private val callbacks: ComponentCallbacks) : () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        // An unchecked cast, so it throws if the component is not a ViewModelStoreOwner.
        val viewModelStoreOwner = callbacks as ViewModelStoreOwner
        return ViewModelOwner.from(
            viewModelStoreOwner,
            if (callbacks is SavedStateRegistryOwner) {
                callbacks
            } else null
        )
    }
}
