/*
 * Gives Koin the view model owner of a fragment, used as its view model store and, where it has
 * one, as its saved-state registry.
 */
package com.`is`.android.views.disruptions.boards

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.androidx.viewmodel.ViewModelOwner

// The owner of the DisruptionsBoardsViewModel: the fragment itself.
class DisruptionsBoardsFragmentSpecialInlinedViewModelDefaultClosure(private val callbacks: ComponentCallbacks) : () -> ViewModelOwner {
    /**
     * The first cast throws if the callbacks are not a ViewModelStoreOwner. The second cast falls
     * back to null instead.
     */
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(callbacks as ViewModelStoreOwner, callbacks as? SavedStateRegistryOwner)
}
