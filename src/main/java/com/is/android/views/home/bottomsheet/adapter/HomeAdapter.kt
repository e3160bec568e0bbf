/*
 * Builds the home bottom sheet's RecyclerView adapter, which shows a list of HomeItem values by
 * handing each item to the first delegate whose type check accepts it. homeAdapter puts the header
 * delegate first, then any caller-supplied delegates, then the built-in per-type delegates, and
 * gives the list an AsyncListDiffer driven by HomeItemDiffCallback. Each built-in delegate pairs a
 * view-binding factory with an `is` check and an initializer that runs once per view holder. That
 * initializer wires click listeners to HomeItemInteraction and registers a bind block that fills
 * the views each time an item is bound. Click handlers read `item` when the click happens, so they
 * act on whatever item the holder currently shows.
 */
package com.`is`.android.views.home.bottomsheet.adapter

import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceManager
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.DslViewBindingListAdapterDelegate
import com.calberio.core.feature.home.HomeItem
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.plans.PlanInfo
import com.`is`.android.databinding.HomeBottomSheetItemActiveTripsBinding
import com.`is`.android.databinding.HomeBottomSheetItemDisruptionsBinding
import com.`is`.android.databinding.HomeBottomSheetItemFavoriteBinding
import com.`is`.android.databinding.HomeBottomSheetItemFavoriteLineBinding
import com.`is`.android.databinding.HomeBottomSheetItemFavoriteScheduleBinding
import com.`is`.android.databinding.HomeBottomSheetItemGuidingRoadmapBinding
import com.`is`.android.databinding.HomeBottomSheetItemInfoBinding
import com.`is`.android.databinding.HomeBottomSheetItemJourneyBinding
import com.`is`.android.databinding.HomeBottomSheetItemJourneyV2Binding
import com.`is`.android.databinding.HomeBottomSheetItemNetworkPlansShortcutBinding
import com.`is`.android.databinding.HomeBottomSheetItemProposedTripsBinding
import com.`is`.android.databinding.HomeBottomSheetItemProximityBinding
import com.`is`.android.databinding.HomeBottomSheetItemRecentBinding
import com.`is`.android.databinding.HomeBottomSheetItemSettingsBinding
import com.`is`.android.databinding.HomeBottomSheetItemUnsetFavoriteBinding
import com.`is`.android.databinding.HomeBottomSheetItemUserJourneyTodBinding
import java.util.concurrent.atomic.AtomicReference

const val MAX_COUNT_TRAJETS = 3

/**
 * Delegates are tried in the order given, so the header delegate and then the caller's `delegates`
 * come before the built-in ones, and a caller delegate that accepts an item type handled below
 * will take it. `operators` goes only to the two journey delegates, and `viewLifecycleOwner` only
 * to the user journey TOD delegate. A HomeItem that no delegate accepts cannot be shown.
 */
fun homeAdapter(
    interaction: HomeItemInteraction,
    viewLifecycleOwner: LifecycleOwner,
    operators: Map<String, AppNetwork.Operator>,
    delegates: List<AdapterDelegate<List<HomeItem>>>
) = AsyncListDifferDelegationAdapter(
    HomeItemDiffCallback,
    headerDelegate(),
    *delegates.toTypedArray(),
    infoDelegate(interaction),
    disruptionDelegate(interaction),
    journeyDelegate(operators, interaction),
    journeyV2Delegate(operators, interaction),
    unsetFavoriteDelegate(interaction),
    favoriteDelegate(interaction),
    recentDelegate(interaction),
    proximityDelegate(interaction),
    guidingDelegate(interaction),
    favoriteLineDelegate(interaction),
    proposedTripsDelegate(interaction),
    favoriteScheduleDelegate(interaction),
    userJourneyTodDelegate(interaction, viewLifecycleOwner),
    activeTripsDelegate(interaction),
    networkPlansShortcutDelegate(interaction),
    settingsDelegate(interaction)
)

/**
 * Matches only HomeItem.Header. Unlike the others, it sets no click listeners: its inflation,
 * view-holder setup and inflater come entirely from the named closure objects.
 */
private fun headerDelegate(): AdapterDelegate<List<HomeItem>> =
    DslViewBindingListAdapterDelegate(
        HomeAdapterHeaderDelegateClosure,
        { item: HomeItem, _: List<HomeItem>, _: Int -> item is HomeItem.Header },
        HomeAdapterHeaderDelegateClosure2,
        HomeAdapterHeaderDelegateInlinedAdapterDelegateViewBindingDefaultClosure2
    )

private fun infoDelegate(listener: HomeItemInteraction) =
    DslViewBindingListAdapterDelegate<Info, HomeItem, HomeBottomSheetItemInfoBinding>(
        HomeAdapterInfoDelegateClosure,
        { item, _, _ -> item is Info },
        {
            // The whole row opens the info item, and the separate `more` button opens its menu.
            // Both pass the bound item.
            binding.itemContainer.setOnClickListener { listener.onInfoItemClick(item) }
            binding.more.setOnClickListener { listener.onInfoItemMenuClick(item) }
            bind(HomeAdapterInfoDelegateClosure2x3(this))
        },
        HomeAdapterInfoDelegateInlinedAdapterDelegateViewBindingDefaultClosure2
    )

/**
 * Disruption rows have a single click target, the item container. Their content is filled by the
 * registered bind block.
 */
private fun disruptionDelegate(listener: HomeItemInteraction) =
    DslViewBindingListAdapterDelegate<DisruptionHomeItem, HomeItem, HomeBottomSheetItemDisruptionsBinding>(
        HomeAdapterDisruptionDelegateClosure,
        { item, _, _ -> item is DisruptionHomeItem },
        {
            binding.itemContainer.setOnClickListener { listener.onDisruptionItemClick(item) }
            bind(HomeAdapterDisruptionDelegateClosure2x2(this))
        },
        HomeAdapterDisruptionDelegateInlinedAdapterDelegateViewBindingDefaultClosure2
    )

private fun journeyDelegate(
    operators: Map<String, AppNetwork.Operator>,
    listener: HomeItemInteraction
) =
    DslViewBindingListAdapterDelegate<Journey, HomeItem, HomeBottomSheetItemJourneyBinding>(
        HomeAdapterJourneyDelegateClosure,
        { item, _, _ -> item is Journey },
        {
            // The second argument is whether the disruption alert icon is visible at click time.
            // It reflects what the bind block last rendered, not a fresh check of the data.
            binding.itemContainer.setOnClickListener {
                listener.onJourneyItemClick(item, binding.ivJourneyAlertDisruption.isVisible)
            }
            binding.journeyOptions.setOnClickListener {
                listener.onJourneyItemMenuClick(item)
            }
            // The operators map is captured once per view holder and reused on every bind of a
            // Journey.
            bind(HomeAdapterJourneyDelegateClosure2x2(this, operators))
        },
        HomeAdapterJourneyDelegateInlinedAdapterDelegateViewBindingDefaultClosure2
    )

/**
 * Same layout of listeners as journeyDelegate, but the item click passes no disruption flag, and
 * items must be JourneyV2.
 */
private fun journeyV2Delegate(
    operators: Map<String, AppNetwork.Operator>,
    listener: HomeItemInteraction
) =
    DslViewBindingListAdapterDelegate<JourneyV2, HomeItem, HomeBottomSheetItemJourneyV2Binding>(
        HomeAdapterJourneyV2DelegateClosure,
        { item, _, _ -> item is JourneyV2 },
        {
            binding.itemContainer.setOnClickListener {
                listener.onJourneyV2ItemClick(item)
            }
            binding.journeyOptions.setOnClickListener {
                listener.onJourneyV2ItemMenuClick(item)
            }
            bind(HomeAdapterJourneyV2DelegateClosure2x3(this, operators))
        },
        HomeAdapterJourneyV2DelegateInlinedAdapterDelegateViewBindingDefaultClosure2
    )

/**
 * Favorite rows mirror info rows: the container opens the favorite and `more` opens its menu.
 */
private fun favoriteDelegate(listener: HomeItemInteraction) =
    DslViewBindingListAdapterDelegate<Favorite, HomeItem, HomeBottomSheetItemFavoriteBinding>(
        HomeAdapterFavoriteDelegateClosure,
        { item, _, _ -> item is Favorite },
        {
            binding.itemContainer.setOnClickListener { listener.onFavoriteItemClick(item) }
            binding.more.setOnClickListener { listener.onFavoriteItemMenuClick(item) }
            bind(HomeAdapterFavoriteDelegateClosure2x3(this))
        },
        HomeAdapterFavoriteDelegateInlinedAdapterDelegateViewBindingDefaultClosure2
    )

/**
 * An UnsetFavorite row has no container click. Only the `add` button reacts, passing the
 * placeholder item so the listener knows which slot to fill.
 */
private fun unsetFavoriteDelegate(listener: HomeItemInteraction) =
    DslViewBindingListAdapterDelegate<UnsetFavorite, HomeItem, HomeBottomSheetItemUnsetFavoriteBinding>(
        HomeAdapterUnsetFavoriteDelegateClosure,
        { item, _, _ -> item is UnsetFavorite },
        {
            binding.add.setOnClickListener { listener.onFavoriteItemAddClick(item) }
            bind(HomeAdapterUnsetFavoriteDelegateClosure2x2(this))
        },
        HomeAdapterUnsetFavoriteDelegateInlinedAdapterDelegateViewBindingDefaultClosure2
    )

/**
 * Recent rows use the same container plus `more` pattern as favorites and info.
 */
private fun recentDelegate(listener: HomeItemInteraction) =
    DslViewBindingListAdapterDelegate<Recent, HomeItem, HomeBottomSheetItemRecentBinding>(
        HomeAdapterRecentDelegateClosure,
        { item, _, _ -> item is Recent },
        {
            binding.itemContainer.setOnClickListener { listener.onRecentItemClick(item) }
            binding.more.setOnClickListener { listener.onRecentItemMenuClick(item) }
            bind(HomeAdapterRecentDelegateClosure2x3(this))
        },
        HomeAdapterRecentDelegateInlinedAdapterDelegateViewBindingDefaultClosure2
    )

private fun proximityDelegate(listener: HomeItemInteraction) =
    DslViewBindingListAdapterDelegate<HomeProximity, HomeItem, HomeBottomSheetItemProximityBinding>(
        HomeAdapterProximityDelegateClosure,
        { item, _, _ -> item is HomeProximity },
        {
            // Preference is read once per view holder and shared with the bind block
            val displayAllAccessibilities = AtomicReference<Boolean?>()
            // The value is read only while the view holder is being created, so holders that
            // already exist keep the old value until new ones are created. A missing key reads as
            // false.
            if (displayAllAccessibilities.get() == null) {
                displayAllAccessibilities.set(
                    PreferenceManager.getDefaultSharedPreferences(context)
                        .getBoolean("pref_display_all_accessibilities", false)
                )
            }
            binding.itemContainer.setOnClickListener { listener.onProximityItemClick(item) }
            // The bind block gets the same reference, so every bind on this holder uses the value
            // read above instead of querying preferences again.
            bind(HomeAdapterProximityDelegateClosure2x2(this, displayAllAccessibilities))
        },
        HomeAdapterProximityDelegateInlinedAdapterDelegateViewBindingDefaultClosure2
    )

private fun guidingDelegate(listener: HomeItemInteraction) =
    DslViewBindingListAdapterDelegate<GuidingRoadMapJourney, HomeItem, HomeBottomSheetItemGuidingRoadmapBinding>(
        HomeAdapterGuidingDelegateClosure,
        { item, _, _ -> item is GuidingRoadMapJourney },
        {
            // Only the container is clickable. It reports the GuidingRoadMapJourney currently
            // bound.
            binding.itemContainer.setOnClickListener { listener.onGuidingRoadMapItemClick(item) }
            bind(HomeAdapterGuidingDelegateClosure2x2(this))
        },
        HomeAdapterGuidingDelegateInlinedAdapterDelegateViewBindingDefaultClosure2
    )

private fun favoriteLineDelegate(listener: HomeItemInteraction) =
    DslViewBindingListAdapterDelegate<FavoriteLine, HomeItem, HomeBottomSheetItemFavoriteLineBinding>(
        HomeAdapterFavoriteLineDelegateClosure,
        { item, _, _ -> item is FavoriteLine },
        {
            // The click target is the root of the included line disruption view, not a whole-row
            // container.
            binding.lineDisruptionView.root.setOnClickListener { listener.onFavoriteLineItemClick(item) }
            bind(HomeAdapterFavoriteLineDelegateClosure2x2(this))
        },
        HomeAdapterFavoriteLineDelegateInlinedAdapterDelegateViewBindingDefaultClosure2
    )

private fun proposedTripsDelegate(listener: HomeItemInteraction) =
    DslViewBindingListAdapterDelegate<ProposedTrip, HomeItem, HomeBottomSheetItemProposedTripsBinding>(
        HomeAdapterProposedTripsDelegateClosure,
        { item, _, _ -> item is ProposedTrip },
        {
            // The propose-trip button reports the bound ProposedTrip. The bind block also receives
            // the listener, so it can send further interactions itself.
            binding.ButtonProposeTrip.setOnClickListener { listener.onCreateTripClick(item) }
            bind(HomeAdapterProposedTripsDelegateClosure2x2(this, listener))
        },
        HomeAdapterProposedTripsDelegateInlinedAdapterDelegateViewBindingDefaultClosure2
    )

private fun activeTripsDelegate(listener: HomeItemInteraction) =
    DslViewBindingListAdapterDelegate<ActiveWeek, HomeItem, HomeBottomSheetItemActiveTripsBinding>(
        HomeAdapterActiveTripsDelegateClosure,
        { item, _, _ -> item is ActiveWeek },
        {
            // No listeners are set at creation; every interaction for ActiveWeek rows is wired
            // inside the bind block, which holds the listener.
            bind(HomeAdapterActiveTripsDelegateClosure2x1(this, listener))
        },
        HomeAdapterActiveTripsDelegateInlinedAdapterDelegateViewBindingDefaultClosure2
    )

private fun favoriteScheduleDelegate(listener: HomeItemInteraction) =
    DslViewBindingListAdapterDelegate<FavoriteSchedule, HomeItem, HomeBottomSheetItemFavoriteScheduleBinding>(
        HomeAdapterFavoriteScheduleDelegateClosure,
        { item, _, _ -> item is FavoriteSchedule },
        {
            binding.lineDisruptionView.root.setOnClickListener {
                // The flag is true only when nextDeparture is non-null and hasResult() returns
                // true. A null nextDeparture gives false.
                listener.onFavoriteScheduleItemClick(
                    item,
                    item.nextDeparture?.hasResult() == true
                )
            }

            // The menu inside the line disruption view opens the schedule's menu, separately from
            // the root click above.
            binding.lineDisruptionView.menu.setOnClickListener {
                listener.onFavoriteScheduleMenuItemClick(item)
            }

            // One LayoutInflater is made per view holder from its context and handed to the bind
            // block, which then reuses it on every bind.
            val inflater = LayoutInflater.from(context)
            bind(HomeAdapterFavoriteScheduleDelegateClosure2x3(this, inflater))
        },
        HomeAdapterFavoriteScheduleDelegateInlinedAdapterDelegateViewBindingDefaultClosure2
    )

/**
 * The only delegate that takes a LifecycleOwner; it passes it to its bind block.
 */
private fun userJourneyTodDelegate(
    listener: HomeItemInteraction,
    viewLifecycleOwner: LifecycleOwner
) =
    DslViewBindingListAdapterDelegate<UserJourneyTod, HomeItem, HomeBottomSheetItemUserJourneyTodBinding>(
        HomeAdapterUserJourneyTodDelegateClosure,
        { item, _, _ -> item is UserJourneyTod },
        {
            // The row has two click targets: the journey item itself and the live layout's
            // container, each reporting the same bound item to a different callback.
            binding.userJourneyItem.setOnClickListener { listener.onUserJourneyTodClick(item) }
            binding.liveLayout.itemContainer.setOnClickListener {
                listener.onUserJourneyLiveTodClick(item)
            }
            // The fragment's view lifecycle owner is captured once per holder, so whatever the
            // bind block ties to it follows the view's lifecycle, not the holder's.
            bind(HomeAdapterUserJourneyTodDelegateClosure2x3(this, viewLifecycleOwner))
        },
        HomeAdapterUserJourneyTodDelegateInlinedAdapterDelegateViewBindingDefaultClosure2
    )

private fun networkPlansShortcutDelegate(listener: HomeItemInteraction) =
    DslViewBindingListAdapterDelegate<NetworkMapsShortcut, HomeItem, HomeBottomSheetItemNetworkPlansShortcutBinding>(
        HomeAdapterNetworkPlansShortcutDelegateClosure,
        { item, _, _ -> item is NetworkMapsShortcut },
        {
            // The three buttons differ only in the PlanInfo.Source they report: SCHEMATIC here,
            // LOCAL and REGIONAL below. None passes the bound item.
            binding.generalPlansButton.setOnClickListener {
                listener.onNetworkMapsShortcutItemClicked(
                    PlanInfo.Source.SCHEMATIC
                )
            }
            binding.localPlansButton.setOnClickListener {
                listener.onNetworkMapsShortcutItemClicked(
                    PlanInfo.Source.LOCAL
                )
            }
            binding.regionalPlansButton.setOnClickListener {
                listener.onNetworkMapsShortcutItemClicked(
                    PlanInfo.Source.REGIONAL
                )
            }
            // The bind block fills the shortcut row after the three button listeners are in place.
            bind(HomeAdapterNetworkPlansShortcutDelegateClosure2x4(this))
        },
        HomeAdapterNetworkPlansShortcutDelegateInlinedAdapterDelegateViewBindingDefaultClosure2
    )

/**
 * The settings row sets no bind block, so its views are not updated from the item. Its click
 * passes neither the item nor any argument.
 */
private fun settingsDelegate(listener: HomeItemInteraction) =
    DslViewBindingListAdapterDelegate<CardsSettings, HomeItem, HomeBottomSheetItemSettingsBinding>(
        HomeAdapterSettingsDelegateClosure,
        { item, _, _ -> item is CardsSettings },
        {
            binding.button.setOnClickListener { listener.onSettingsClicked() }
        },
        HomeAdapterSettingsDelegateInlinedAdapterDelegateViewBindingDefaultClosure2
    )
