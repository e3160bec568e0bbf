/*
 * Two entry points run an action, one from a fragment and one from a navigation bundle. Each gets
 * the server action repository from the global Koin container. It tags the action with the
 * analytics context, starts it, and returns the same action.
 */
package com.calberio.instantbase.actions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.calberio.core.data.actions.MixPanelViewContext
import com.calberio.model.core.data.action.Action
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.core.context.GlobalContext

/** Tags the action pressed on [fragment] in [context] and runs it. */
fun Action.onClickEventFromType(
    fragment: NavigationFragment,
    context: MixPanelViewContext?,
    loader: MutableLiveData<Boolean>? = null,
    successBlock: (suspend () -> Unit)? = null,
): Action = GlobalContext.get().get<ServerActionRepository>().let { repository ->
    repository.tagAction(this, context)
    // Runs in the fragment's lifecycle scope. The context's name, or null when there is no
    // context, is passed as the caller.
    repository.startAction(this, fragment.lifecycleScope, fragment, context?.name, loader, successBlock)
}

/** Tags the action pressed in [context] and runs it with [navigation]. */
fun Action.onClickEventFromType(
    navigation: NavigationBundle,
    context: MixPanelViewContext?,
    loader: MutableLiveData<Boolean>? = null,
    successBlock: (suspend () -> Unit)? = null,
): Action = GlobalContext.get().get<ServerActionRepository>().let { repository ->
    repository.tagAction(this, context)
    repository.startAction(this, navigation.lifecycleCoroutineScope, navigation, context?.name, loader, successBlock)
}
