package com.calberio.instantbase.actions

import androidx.lifecycle.MutableLiveData
import com.calberio.core.data.actions.ActionInterop
import com.calberio.core.data.actions.MixPanelViewContext
import com.calberio.model.core.data.action.Action
import com.ncapdevi.fragnav.NavigationFragment

/** Lets the modules that only know [ActionInterop] run an action the way this app's screens do. */
class DefaultActionInterop : ActionInterop {
    override fun onClick(
        action: Action,
        fragment: NavigationFragment,
        context: MixPanelViewContext?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?
    ) {
        action.onClickEventFromType(fragment, context, loader, successBlock)
    }
}
