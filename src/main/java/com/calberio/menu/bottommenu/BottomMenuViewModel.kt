/*
 * Builds the bottom navigation menu from the use case's items and handles taps on it.
 * getBottomBarFragments fills the Menu and pairs each entry with a fragment. onItemClicked expects
 * that Menu, in the same item order. It either asks for login or navigates to the item's target.
 * It also swaps icons to mark the selection and sends tracking tags. Connection state comes from a
 * flow collected in init into isUserConnected, which gates items linked to authentication.
 */
package com.calberio.menu.bottommenu

import android.content.Context
import android.view.Menu
import android.view.MenuItem

import androidx.core.view.forEachIndexed
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calberio.core.ui.generic.GenericErrorFragment
import com.calberio.core.util.Feature
import com.calberio.core.util.getRawFragmentWithName
import com.calberio.core.util.navigateToFeatureFragment
import com.calberio.feature.interop.auth.ListenToUserConnection
import com.calberio.log.Timber
import com.calberio.menu.bottommenu.data.model.BottomMenuItem
import com.calberio.menu.bottommenu.domain.GetBottomBarUseCase
import com.calberio.menu.menu.domain.linkedFeatures
import com.calberio.model.menu.ImageResource
import com.calberio.model.menu.MenuTarget
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.ncapdevi.fragnav.NavController

import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.koin.core.Koin

class BottomMenuViewModel(
    dispatcherProvider: CoroutinesDispatcherProvider,
    listenToUserConnection: ListenToUserConnection?,
    val tagManager: SDKTagManager,
    private val getBottomMenuItems: GetBottomBarUseCase
) : ViewModel() {

    /**
     * The use case runs once, on first access, so both methods index the same list.
     */
    val bottomMenuItems by lazy { getBottomMenuItems() }

    fun getBottomBarFragments(koin: Koin, menu: Menu, context: Context): List<Pair<MenuItem, Fragment>> {
        // Clearing first stops repeated calls from duplicating entries.
        menu.clear()
        // Any item whose build throws is logged and mapped to null, so it is left out of the
        // result.
        return bottomMenuItems.mapIndexedNotNull { index, menuItem ->
            val res = try {
                when (menuItem) {
                    is BottomMenuItem.Default -> {
                        // A Default item must have an icon. Image uses its base drawable and
                        // Selectable its default one.
                        val imageResId = menuItem.target.imageResId ?: error("Menu Icon is mandatory")
                        val drawable = when (imageResId) {
                            is ImageResource.Image -> imageResId.base
                            is ImageResource.Selectable -> imageResId.default
                            else -> error("Menu Icon is mandatory")
                        }
                        // fragmentNavigation is tried before fragmentRedirector. If neither is
                        // set, error is thrown, which the catch below turns into a skipped item.
                        menuItem.target.fragmentNavigation?.run {
                            val fragmentClass = fragment
                            // The item id falls back to its list position when navigationId is
                            // null. The fragment comes from Koin if registered, otherwise from the
                            // class's no-arg constructor.
                            menu.add(0, menuItem.target.navigationId ?: index, index, menuItem.target.title.getString(context))
                                .apply {
                                    this.setIcon(drawable)
                                } to (koin.getOrNull(fragmentClass)
                                ?: fragmentClass.java.newInstance())
                        } ?: menuItem.target.fragmentRedirector?.let { navigate ->
                            getRawFragmentWithName(navigate(context).name).kotlin.run {
                                // The redirector is called with the context, and the name of the
                                // class it returns is resolved to the fragment class used here.
                                menu.add(0, menuItem.target.navigationId ?: index, index, menuItem.target.title.getString(context))
                                    .apply {
                                        this.setIcon(drawable)
                                    } to (koin.getOrNull(this) ?: this.java.newInstance())
                            }
                        } ?: error("")
                    }
                    is BottomMenuItem.RocketSpacing -> {
                        // A spacer becomes a disabled, untitled item so later items keep their
                        // positions. It is paired with a GenericErrorFragment.
                        menu.add(0, index, index, null)
                            .apply {
                                isEnabled = false
                            } to GenericErrorFragment()
                    }
                }
            } catch (e: Exception) {
                Timber.i(e)
                null
            }
            res
        }
    }

    val showLoginDialog: LiveData<Event<Unit>>
        get() = this._showLoginDialog
    private val _showLoginDialog = MutableLiveData<Event<Unit>>()

    init {
        // Collection is tied to viewModelScope. Because onEach sits before flowOn, the assignment
        // runs on the io dispatcher. Nothing is collected when no listener was injected.
        listenToUserConnection?.invoke()
            ?.onEach { isConnected -> isUserConnected = isConnected }
            ?.flowOn(dispatcherProvider.io)
            ?.launchIn(viewModelScope)
    }

    /**
     * Stays false until the connection flow emits.
     */
    var isUserConnected = false

    fun onItemClicked(itemIndex: Int, navController: NavController, menu: Menu): Boolean {
        // Spacers and other non-Default items cannot be selected, so the tap is rejected.
        val bottomMenuItem = bottomMenuItems[itemIndex] as? BottomMenuItem.Default ?: return false
        if (linkedFeatures(bottomMenuItem.menuIdentifier)
                .contains(Feature.Authentication) && !isUserConnected
        ) {
            // The login prompt replaces navigation, and the method then returns false.
            _showLoginDialog.postValue(Event(Unit))
        } else {
            val target = bottomMenuItem.target

            // Every Default item's icon is reset to its base drawable before the tapped item is
            // highlighted. Items without one are skipped.
            menu.forEachIndexed { index, item ->
                ((bottomMenuItems[index] as? BottomMenuItem.Default)?.target?.imageResId?.base ?: return@forEachIndexed).let { iconId ->
                    item.setIcon(iconId)
                }
            }

            bottomMenuItem.target.imageResId?.let {
                // Image uses its resId and Selectable uses its selected drawable.
                menu.getItem(itemIndex).setIcon(
                    when (it) {
                        is ImageResource.Image -> it.resId
                        is ImageResource.Selectable -> it.selected
                    }
                )
            }

            // If both targets are set, both navigations run in this order.
            target.fragmentNavigation?.let {
                navController.navigate(it.fragment, it.bundle)
            }
            target.fragmentRedirector?.let {
                navController.navigateToFeatureFragment(it)
            }

            // CONTACT actions send no tracking. Any other action with a tag is tracked through
            // mixpanel, xiti and batch.
            when (target.action) {
                MenuTarget.Action.CONTACT -> {
                    // Contact targets are not tracked
                }
                else -> {
                    target.tag?.let {
                        tagManager.track {
                            mixpanel(it, onItemClickedMixpanel(target))
                            xiti(it, onItemClickedXiti(target))
                            batch(it)
                        }
                    }
                }
            }
            // True means the navigation branch ran for this item.
            return true
        }
        return false
    }
}
