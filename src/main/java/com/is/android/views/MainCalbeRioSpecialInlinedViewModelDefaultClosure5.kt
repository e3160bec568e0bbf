/*
 * Builds a Koin ViewModelOwner from the component: its view-model store, plus its saved-state
 * registry if it has one.
 */
package com.`is`.android.views

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class MainCalbeRioSpecialInlinedViewModelDefaultClosure5(private val callbacks: ComponentCallbacks) :
    Function0<ViewModelOwner> {
    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(
            callbacks as ViewModelStoreOwner,
            callbacks as? SavedStateRegistryOwner
        )
    }
}
