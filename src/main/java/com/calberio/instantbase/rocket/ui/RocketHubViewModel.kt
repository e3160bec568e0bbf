package com.calberio.instantbase.rocket.ui

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.calberio.core.feature.rocket.IRocketHubItemsDelegate
import com.calberio.core.feature.rocket.RocketHubActionsDelegate
import com.calberio.core.feature.rocket.RocketHubItem
import com.calberio.instantbase.rocket.GetRocketListUseCase
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.tags.BaseTag
import com.calberio.sdktagmanager.trackbuilder.MixpanelTrackBuilder
import kotlinx.coroutines.flow.map

/**
 * The rocket hub, shared by the main activity and the hub's screen: the items of the network's rocket section
 * and the custom delegates of the modules that add their own items.
 */
class RocketHubViewModel(
    context: Context,
    getRocketList: GetRocketListUseCase,
    val sdkTagManager: SDKTagManager,
    private val actionsDelegates: List<RocketHubActionsDelegate>,
    itemsDelegate: IRocketHubItemsDelegate,
) : ViewModel() {

    val items: LiveData<List<RocketHubItem>> = getRocketList().map { itemsDelegate.toRocketHubItems(context, it) }.asLiveData()

    private val _closePrimaryActionViewEvent = MutableLiveData<Event<Unit>>()
    val closePrimaryActionViewEvent: LiveData<Event<Unit>> = _closePrimaryActionViewEvent

    fun getDelegates(fm: FragmentManager, tag: String): Array<AdapterDelegate<List<RocketHubItem>>> =
        actionsDelegates.flatMap { it.getCustomDelegates(fm, tag).asList() }.toTypedArray()

    /** Asks the open hub to close (after an action of the hub has run). */
    fun closePrimaryActionView() {
        _closePrimaryActionViewEvent.postValue(Event(Unit))
    }
}

/** The clicked item's mode (its first action's tag) among the event's properties. */
internal fun MixpanelTrackBuilder.mixpanelBlock(clickable: RocketHubItem.Clickable) {
    clickable.actions.firstOrNull()?.tag?.let { extras = extras + BaseTag(Events.MODE.value, it) }
}
