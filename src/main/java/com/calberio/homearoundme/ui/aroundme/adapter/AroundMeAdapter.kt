/*
 * Builds the adapter for the around-me list: one AsyncListDifferDelegationAdapter over ListItem
 * that diffs each submitted list with AroundMeDiffCallback and gives every row to the delegate
 * whose model type matches it. Each delegate inflates its own view binding and, once per created
 * view holder, attaches a click listener that forwards the currently bound item to onItemClicked.
 * Each also registers a bind closure that fills the row on every bind. The category row hosts a
 * nested adapter built from onCategoryClicked, while the stop and ride-sharing station rows all
 * receive the same RecycledViewPool.
 */
package com.calberio.homearoundme.ui.aroundme.adapter

import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.category.CategoryItem
import com.calberio.homearoundme.data.model.aroundme.list.footer.FooterItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikePark
import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikeRentalAgency
import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikeSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.CarSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ChargingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.FreeFloatingVehicle
import com.calberio.homearoundme.data.model.aroundme.list.proximity.KickScooterStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Park
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ParkAndRide
import com.calberio.homearoundme.data.model.aroundme.list.proximity.PointOfInterest
import com.calberio.homearoundme.data.model.aroundme.list.proximity.PointOfSale
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingAd
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingPark
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.SecureBikePark
import com.calberio.homearoundme.data.model.aroundme.list.proximity.StopArea
import com.calberio.homearoundme.data.model.aroundme.list.proximity.StopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.DisruptionPlace
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.TodZone
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemBikeParkBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemBikeRentalAgencyBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemBikeSharingStationBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemCarSharingStationBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemCategoryRecyclerViewBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemChargingStationBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemFreeFloatingBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemKickscooterStationBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemLineStopAreaBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemLineStopPointBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemMoreInfosBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemParkAndRideBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemParkBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemPointOfInterestBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemPointOfSaleBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemRideSharingAdBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemRideSharingParkBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemRideSharingStationBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemSecureBikeParkBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemStopPointBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemZoneDisruptionBinding
import com.calberio.homearoundme.databinding.AroundMeBottomSheetItemZoneTodBinding
import com.calberio.model.core.data.layouts.ProximityFilters

/**
 * Assembles the delegates in a fixed order; the delegation manager checks them in that order and
 * uses the first one that accepts an item, so order only matters if two delegates ever accept the
 * same type. The one viewPool instance goes to four delegates (line stop point, stop area, stop
 * point and ride-sharing station), letting their nested lists draw from a common pool of views.
 * The category adapter is built here once, so every category row that is created shares that
 * single nested adapter instance.
 */
fun aroundMeAdapter(
    onCategoryClicked: (ProximityFilters.Category?) -> Unit,
    onItemClicked: (ListItem) -> Unit,
    viewPool: RecyclerView.RecycledViewPool
): AsyncListDifferDelegationAdapter<ListItem> =
    AsyncListDifferDelegationAdapter(
        AroundMeDiffCallback,
        categoryDelegate(aroundMeCategoryAdapter(onCategoryClicked)),
        bikeDelegate(onItemClicked),
        bikeRentalAgencyDelegate(onItemClicked),
        secureBikePark(onItemClicked),
        bikeSharingDelegate(onItemClicked),
        kickscooterStationDelegate(onItemClicked),
        carSharingDelegateV2(onItemClicked),
        lineStopPointDelegate(onItemClicked, viewPool),
        stopAreaDelegate(onItemClicked, viewPool),
        stopPointDelegate(onItemClicked, viewPool),
        moreInfoDelegate(onItemClicked),
        parkAndRideDelegate(onItemClicked),
        parkDelegate(onItemClicked),
        chargingStationDelegate(onItemClicked),
        pointOfSaleDelegate(onItemClicked),
        freeFloatingDelegate(onItemClicked),
        rideSharingStationDelegate(onItemClicked, viewPool),
        rideSharingParkDelegate(onItemClicked),
        rideSharingAdDelegate(onItemClicked),
        todZoneDelegate(onItemClicked),
        disruptionPlaceDelegate(onItemClicked),
        pointOfInterestDelegate(onItemClicked),
    )

/**
 * Handles CategoryItem rows, which hold a horizontal RecyclerView of category modes. The block
 * runs when a view holder is created, not on each bind, so the padding and scroll reset below
 * happen once per created row, while the bind closure gets the shared categoryAdapter for every
 * bind.
 */
private fun categoryDelegate(categoryAdapter: AsyncListDifferDelegationAdapter<CategoryItem.Mode>) =
    adapterDelegateViewBinding<CategoryItem, ListItem, AroundMeBottomSheetItemCategoryRecyclerViewBinding>(
        viewBinding = AroundMeAdapterCategoryDelegateClosure,
        block = {
            val categoryRecyclerView = binding.categoryRecyclerView
            categoryRecyclerView.post {
                // Posting defers this until after layout, when width holds the measured size
                // instead of zero; a missing adapter counts as zero items and so gets no padding.
                val itemCount = (categoryRecyclerView.adapter?.itemCount ?: 0)
                // With more than five categories, pad each side by half a fifth of the width
                val padding =
                    if (itemCount > 5)
                        // Integer division, so for a width of 1080 px this gives 1080 / 5 = 216,
                        // then 216 / 2 = 108 px on each side; with five or fewer items the padding
                        // is 0.
                        categoryRecyclerView.width / 5 / 2
                    else
                        0
                // Only horizontal padding changes; the top and bottom padding are forced to 0.
                categoryRecyclerView.setPadding(padding, 0, padding, 0)
                // Moves the category list back to its first entry after the padding change.
                categoryRecyclerView.smoothScrollToPosition(0)
            }
            bind(AroundMeAdapterCategoryDelegateClosure2x2(categoryAdapter, this))
        }
    )

/**
 * Handles BikePark rows; the listener reads item when the click happens, so a recycled holder
 * reports the item it currently shows rather than the one it was created for.
 */
private fun bikeDelegate(onClickListener: (ListItem) -> Unit) =
    adapterDelegateViewBinding<BikePark, ListItem, AroundMeBottomSheetItemBikeParkBinding>(
        viewBinding = AroundMeAdapterBikeDelegateClosure,
        block = {
            binding.cardView.setOnClickListener { onClickListener(item) }
            bind(AroundMeAdapterBikeDelegateClosure2x2(this))
        }
    )

/**
 * Handles BikeRentalAgency rows with the same card-click-then-bind pattern.
 */
private fun bikeRentalAgencyDelegate(onClickListener: (ListItem) -> Unit) =
    adapterDelegateViewBinding<BikeRentalAgency, ListItem, AroundMeBottomSheetItemBikeRentalAgencyBinding>(
        viewBinding = AroundMeAdapterBikeRentalAgencyDelegateClosure,
        block = {
            binding.cardView.setOnClickListener { onClickListener(item) }
            bind(AroundMeAdapterBikeRentalAgencyDelegateClosure2x2(this))
        }
    )

/**
 * Handles SecureBikePark rows and, unlike most delegates here, supplies its own layoutInflater
 * argument to the DSL.
 */
private fun secureBikePark(onClickListener: (ListItem) -> Unit) =
    adapterDelegateViewBinding<SecureBikePark, ListItem, AroundMeBottomSheetItemSecureBikeParkBinding>(
        viewBinding = AroundMeAdapterSecureBikeParkClosure,
        layoutInflater = AroundMeAdapterSecureBikeParkInlinedAdapterDelegateViewBindingDefaultClosure2,
        block = {
            binding.cardView.setOnClickListener { onClickListener(item) }
            bind(AroundMeAdapterSecureBikeParkClosure2x2(this))
        }
    )

/**
 * Handles BikeSharingStation rows, forwarding card clicks with the bound item.
 */
private fun bikeSharingDelegate(onClickListener: (ListItem) -> Unit) =
    adapterDelegateViewBinding<BikeSharingStation, ListItem, AroundMeBottomSheetItemBikeSharingStationBinding>(
        viewBinding = AroundMeAdapterBikeSharingDelegateClosure,
        block = {
            binding.cardView.setOnClickListener { onClickListener(item) }
            bind(AroundMeAdapterBikeSharingDelegateClosure2x2(this))
        }
    )

/**
 * Handles KickScooterStation rows, forwarding card clicks with the bound item.
 */
private fun kickscooterStationDelegate(onClickListener: (ListItem) -> Unit) =
    adapterDelegateViewBinding<KickScooterStation, ListItem, AroundMeBottomSheetItemKickscooterStationBinding>(
        viewBinding = AroundMeAdapterKickscooterStationDelegateClosure,
        block = {
            binding.cardView.setOnClickListener { onClickListener(item) }
            bind(AroundMeAdapterKickscooterStationDelegateClosure2x2(this))
        }
    )

/**
 * Handles CarSharingStation rows; it is registered in aroundMeAdapter under the V2 name, the only
 * car-sharing delegate in the list.
 */
private fun carSharingDelegateV2(onClickListener: (ListItem) -> Unit) =
    adapterDelegateViewBinding<CarSharingStation, ListItem, AroundMeBottomSheetItemCarSharingStationBinding>(
        viewBinding = AroundMeAdapterCarSharingDelegateV2Closure,
        block = {
            binding.cardView.setOnClickListener { onClickListener(item) }
            bind(AroundMeAdapterCarSharingDelegateV2Closure2x2(this))
        }
    )

/**
 * Handles Park rows, forwarding card clicks with the bound item.
 */
private fun parkDelegate(onClickListener: (ListItem) -> Unit) =
    adapterDelegateViewBinding<Park, ListItem, AroundMeBottomSheetItemParkBinding>(
        viewBinding = AroundMeAdapterParkDelegateClosure,
        block = {
            binding.cardView.setOnClickListener { onClickListener(item) }
            bind(AroundMeAdapterParkDelegateClosure2x2(this))
        }
    )

/**
 * Handles ChargingStation rows, forwarding card clicks with the bound item.
 */
private fun chargingStationDelegate(onClickListener: (ListItem) -> Unit) =
    adapterDelegateViewBinding<ChargingStation, ListItem, AroundMeBottomSheetItemChargingStationBinding>(
        viewBinding = AroundMeAdapterChargingStationDelegateClosure,
        block = {
            binding.cardView.setOnClickListener { onClickListener(item) }
            bind(AroundMeAdapterChargingStationDelegateClosure2x2(this))
        }
    )

/**
 * Handles ParkAndRide rows, forwarding card clicks with the bound item.
 */
private fun parkAndRideDelegate(onClickListener: (ListItem) -> Unit) =
    adapterDelegateViewBinding<ParkAndRide, ListItem, AroundMeBottomSheetItemParkAndRideBinding>(
        viewBinding = AroundMeAdapterParkAndRideDelegateClosure,
        block = {
            binding.cardView.setOnClickListener { onClickListener(item) }
            bind(AroundMeAdapterParkAndRideDelegateClosure2x2(this))
        }
    )

/**
 * Handles PointOfSale rows, forwarding card clicks with the bound item.
 */
private fun pointOfSaleDelegate(onClickListener: (ListItem) -> Unit) =
    adapterDelegateViewBinding<PointOfSale, ListItem, AroundMeBottomSheetItemPointOfSaleBinding>(
        viewBinding = AroundMeAdapterPointOfSaleDelegateClosure,
        block = {
            binding.cardView.setOnClickListener { onClickListener(item) }
            bind(AroundMeAdapterPointOfSaleDelegateClosure2x2(this))
        }
    )

/**
 * Handles PointOfInterest rows; it is the last delegate registered in aroundMeAdapter.
 */
private fun pointOfInterestDelegate(onClickListener: (ListItem) -> Unit) =
    adapterDelegateViewBinding<PointOfInterest, ListItem, AroundMeBottomSheetItemPointOfInterestBinding>(
        viewBinding = AroundMeAdapterPointOfInterestDelegateClosure,
        block = {
            binding.cardView.setOnClickListener { onClickListener(item) }
            bind(AroundMeAdapterPointOfInterestDelegateClosure2x2(this))
        }
    )


/**
 * Handles ClusteredLineStopPoint rows. The nested lines adapter is created and attached once per
 * view holder, built from the click callback and this holder, while the bind closure receives the
 * holder, the callback and the shared pool for each bind.
 */
private fun lineStopPointDelegate(
    onClickListener: (ListItem) -> Unit,
    recycledViewPool: RecyclerView.RecycledViewPool
) =
    adapterDelegateViewBinding<ClusteredLineStopPoint, ListItem, AroundMeBottomSheetItemLineStopPointBinding>(
        viewBinding = AroundMeAdapterLineStopPointDelegateClosure,
        block = {
            binding.cardView.setOnClickListener { onClickListener(item) }
            binding.lines.adapter = context.linesAdapter(AroundMeAdapterLineStopPointDelegateAdapterClosure2x1(onClickListener, this))
            bind(AroundMeAdapterLineStopPointDelegateClosure2x2(this, onClickListener, recycledViewPool))
        }
    )

/**
 * Handles StopArea rows with the same layout as line stop points: a lines adapter attached at
 * creation plus the shared pool passed to the bind closure, and it supplies its own
 * layoutInflater.
 */
private fun stopAreaDelegate(
    onClickListener: (ListItem) -> Unit,
    recycledViewPool: RecyclerView.RecycledViewPool
) =
    adapterDelegateViewBinding<StopArea, ListItem, AroundMeBottomSheetItemLineStopAreaBinding>(
        viewBinding = AroundMeAdapterStopAreaDelegateClosure,
        layoutInflater = AroundMeAdapterStopAreaDelegateInlinedAdapterDelegateViewBindingDefaultClosure2,
        block = {
            binding.cardView.setOnClickListener { onClickListener(item) }
            binding.lines.adapter = context.linesAdapter(AroundMeAdapterStopAreaDelegateAdapterClosure2x1(onClickListener, this))
            bind(AroundMeAdapterStopAreaDelegateClosure2x2(this, onClickListener, recycledViewPool))
        }
    )

/**
 * Handles StopPoint rows; unlike the two delegates above it assigns no lines adapter here and
 * leaves the nested content to its bind closure, which gets the callback and the shared pool.
 */
private fun stopPointDelegate(
    onClickListener: (ListItem) -> Unit,
    recycledViewPool: RecyclerView.RecycledViewPool
) =
    adapterDelegateViewBinding<StopPoint, ListItem, AroundMeBottomSheetItemStopPointBinding>(
        viewBinding = AroundMeAdapterStopPointDelegateClosure,
        layoutInflater = AroundMeAdapterStopPointDelegateInlinedAdapterDelegateViewBindingDefaultClosure2,
        block = {
            binding.cardView.setOnClickListener { onClickListener(item) }
            bind(AroundMeAdapterStopPointDelegateClosure2x2(this, onClickListener, recycledViewPool))
        }
    )

/**
 * Handles FreeFloatingVehicle rows, forwarding card clicks with the bound item.
 */
private fun freeFloatingDelegate(onClickListener: (ListItem) -> Unit) =
    adapterDelegateViewBinding<FreeFloatingVehicle, ListItem, AroundMeBottomSheetItemFreeFloatingBinding>(
        viewBinding = AroundMeAdapterFreeFloatingDelegateClosure,
        block = {
            binding.cardView.setOnClickListener { onClickListener(item) }
            bind(AroundMeAdapterFreeFloatingDelegateClosure2x2(this))
        }
    )

/**
 * Handles RideSharingStation rows. The lines adapter is created once per view holder but not
 * assigned to a view here; it is handed, with the shared pool, to the bind closure instead.
 */
private fun rideSharingStationDelegate(
    onClickListener: (ListItem) -> Unit,
    recycledViewPool: RecyclerView.RecycledViewPool
) =
    adapterDelegateViewBinding<RideSharingStation, ListItem, AroundMeBottomSheetItemRideSharingStationBinding>(
        viewBinding = AroundMeAdapterRideSharingStationDelegateClosure,
        layoutInflater = AroundMeAdapterRideSharingStationDelegateInlinedAdapterDelegateViewBindingDefaultClosure2,
        block = {
            binding.cardView.setOnClickListener { onClickListener(item) }
            val adapter = context.linesAdapter(AroundMeAdapterRideSharingStationDelegateAdapterClosure2x1(onClickListener, this))
            bind(AroundMeAdapterRideSharingStationDelegateClosure2x2(this, recycledViewPool, adapter))
        }
    )

/**
 * Handles RideSharingPark rows and supplies its own layoutInflater.
 */
private fun rideSharingParkDelegate(onClickListener: (ListItem) -> Unit) =
    adapterDelegateViewBinding<RideSharingPark, ListItem, AroundMeBottomSheetItemRideSharingParkBinding>(
        viewBinding = AroundMeAdapterRideSharingParkDelegateClosure,
        layoutInflater = AroundMeAdapterRideSharingParkDelegateInlinedAdapterDelegateViewBindingDefaultClosure2,
        block = {
            binding.cardView.setOnClickListener { onClickListener(item) }
            bind(AroundMeAdapterRideSharingParkDelegateClosure2x2(this))
        }
    )

/**
 * Handles the FooterItem.Info row; it has no bind closure, so it shows only what its layout
 * inflates, and clicks come from the openMap view rather than a card.
 */
private fun moreInfoDelegate(onClickListener: (ListItem) -> Unit) =
    adapterDelegateViewBinding<FooterItem.Info, ListItem, AroundMeBottomSheetItemMoreInfosBinding>(
        viewBinding = AroundMeAdapterMoreInfoDelegateClosure,
        block = {
            binding.openMap.setOnClickListener { onClickListener(item) }
        }
    )

/**
 * Handles RideSharingAd rows, forwarding card clicks with the bound item.
 */
private fun rideSharingAdDelegate(onClickListener: (ListItem) -> Unit) =
    adapterDelegateViewBinding<RideSharingAd, ListItem, AroundMeBottomSheetItemRideSharingAdBinding>(
        viewBinding = AroundMeAdapterRideSharingAdDelegateClosure,
        block = {
            binding.cardView.setOnClickListener { onClickListener(item) }
            bind(AroundMeAdapterRideSharingAdDelegateClosure2x2(this))
        }
    )

/**
 * Handles TodZone rows and supplies its own layoutInflater.
 */
private fun todZoneDelegate(onClickListener: (ListItem) -> Unit) =
    adapterDelegateViewBinding<TodZone, ListItem, AroundMeBottomSheetItemZoneTodBinding>(
        viewBinding = AroundMeAdapterTodZoneDelegateClosure,
        layoutInflater = AroundMeAdapterTodZoneDelegateInlinedAdapterDelegateViewBindingDefaultClosure2,
        block = {
            binding.cardView.setOnClickListener { onClickListener(item) }
            bind(AroundMeAdapterTodZoneDelegateClosure2x2(this))
        }
    )

/**
 * Handles DisruptionPlace rows, forwarding card clicks with the bound item before registering its
 * bind closure.
 */
private fun disruptionPlaceDelegate(onClickListener: (ListItem) -> Unit) =
    adapterDelegateViewBinding<DisruptionPlace, ListItem, AroundMeBottomSheetItemZoneDisruptionBinding>(
        viewBinding = AroundMeAdapterDisruptionPlaceDelegateClosure,
        block = {
            binding.cardView.setOnClickListener { onClickListener(item) }
            bind(AroundMeAdapterDisruptionPlaceDelegateClosure2x2(this))
        }
    )
