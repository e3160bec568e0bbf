/*
 * Supplies a Koin ViewModelOwner built from a component, for use as a deferred default when
 * resolving a view model.
 */
package com.`is`.android.views.schedules.stops

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

class LineDetailTabFragmentSpecialInlinedViewModelDefaultClosure(private val callbacks: ComponentCallbacks) : () -> ViewModelOwner {
    /**
     * A component that is not a ViewModelStoreOwner throws ClassCastException; saved-state support
     * is passed as null when absent.
     */
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(callbacks as ViewModelStoreOwner, callbacks as? SavedStateRegistryOwner)
}
