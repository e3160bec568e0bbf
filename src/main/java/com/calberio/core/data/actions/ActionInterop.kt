/*
 * Contract for carrying out an Action from a NavigationFragment, optionally with a MixPanel view
 * context, a loading flag and a suspend callback.
 */
package com.calberio.core.data.actions

import androidx.lifecycle.MutableLiveData
import com.calberio.model.core.data.action.Action
import com.ncapdevi.fragnav.NavigationFragment

interface ActionInterop {
    fun onClick(
        action: Action,
        fragment: NavigationFragment,
        context: MixPanelViewContext? = null,
        loader: MutableLiveData<Boolean>? = null,
        successBlock: (suspend () -> Unit)? = null
    )
}
