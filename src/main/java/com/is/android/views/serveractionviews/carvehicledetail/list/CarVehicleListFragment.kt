/*
 * Lists the vehicles for the CarVehicleContext passed in its arguments, with a station header when
 * the view model returns a station. The view model is built with that context, loads once when it
 * holds no result, and reloads on swipe. Both kinds of result feed one diffing adapter, whose row
 * delegates come from the view model or fall back to the plain row below. A row click opens the
 * vehicle's detail for place contexts only.
 */
package com.`is`.android.views.serveractionviews.carvehicledetail.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calberio.core.util.CoreFragment
import com.calberio.core.util.adapters.DiffCallback
import com.calberio.model.core.data.serveractionsviews.CarVehicleContext
import com.calberio.model.core.data.serveractionsviews.ItemDetailContext
import com.calberio.model.core.data.serveractionsviews.carstationdetail.CarVehicleItem
import com.calberio.model.core.data.serveractionsviews.carstationdetail.displayableName
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailFragment
import com.`is`.android.R
import com.`is`.android.databinding.CarVehicleItemBinding
import com.`is`.android.databinding.CarVehicleListFragmentBinding
import com.`is`.android.sharedextensions.bundleOf
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.core.parameter.parametersOf

/**
 * The vehicles of a car sharing station (or of the car sharing search): a row opens the vehicle's detail. The rows
 * are those of the MaaS module's [com.calberio.feature.interop.maas.ui.CarVehicleDelegateProvider]s when it gives
 * some, else a plain row.
 */
class CarVehicleListFragment : CoreFragment<CarVehicleListFragmentBinding, CarVehicleDetailViewModel>() {

    companion object {
        const val INTENT_CAR_VEHICLE_CONTEXT = "intent-car-vehicle-context"

        /**
         * The context must be put here: the view model reads it back from the arguments, and
         * requireArguments throws if the fragment has none.
         */
        fun newInstance(context: CarVehicleContext) = CarVehicleListFragment().apply {
            arguments = bundleOf(INTENT_CAR_VEHICLE_CONTEXT to context)
        }
    }

    override val viewModel: CarVehicleDetailViewModel by lazy(
        CarVehicleListFragmentSpecialInlinedViewModelDefaultClosure2(
            this, null, CarVehicleListFragmentSpecialInlinedViewModelDefaultClosure(this)
        ) { parametersOf(requireArguments().getParcelable<CarVehicleContext>(INTENT_CAR_VEHICLE_CONTEXT)) }
    )

    /**
     * Held only while the view exists and cleared in onDestroyView, so the adapter isn't kept
     * after its view is gone.
     */
    private var vehicles: AsyncListDifferDelegationAdapter<CarVehicleItem>? = null

    override fun hasToolbar(): ToolbarOptions =
        ToolbarOptions(title = viewModel.getBrandName() ?: getString(R.string.car_vehicle_list_title))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CarVehicleListFragmentBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // An empty list of provided delegates falls back to the plain row. The adapter is created
        // before super.onViewCreated runs.
        val delegates = viewModel.adapters.map { it.provide(::openVehicle) }.ifEmpty { listOf(carVehicleDelegate(::openVehicle)) }
        vehicles = AsyncListDifferDelegationAdapter(DiffCallback<CarVehicleItem>(), *delegates.toTypedArray())
        binding.recyclerView.adapter = vehicles
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.getCarVehicles() }
        super.onViewCreated(view, savedInstanceState)
        // On a re-created view, a kept result is shown again by the observers instead of being
        // reloaded. Otherwise the spinner shows until an observer clears it.
        if (viewModel.station.value == null && viewModel.list.value == null) {
            binding.swipeRefreshLayout.isRefreshing = true
            viewModel.getCarVehicles()
        }
    }

    override fun onDestroyView() {
        vehicles = null
        super.onDestroyView()
    }

    /**
     * A station fills the header and supplies the vehicles; a plain list only replaces the items.
     */
    override fun CarVehicleDetailViewModel.registerUI() {
        station.observe(viewLifecycleOwner) {
            binding.swipeRefreshLayout.isRefreshing = false
            binding.stationName.text = it.name
            binding.stationAddress.text = it.address
            vehicles?.items = it.vehicles
        }
        list.observe(viewLifecycleOwner) {
            binding.swipeRefreshLayout.isRefreshing = false
            vehicles?.items = it
        }
    }

    /** The detail of a vehicle of the station. */
    private fun openVehicle(vehicle: CarVehicleItem) {
        val stationId = when (val context = viewModel.context) {
            // The form context has no station to open a vehicle from, so a click does nothing.
            CarVehicleContext.Form -> return
            is CarVehicleContext.Place -> context.placeItemId
            is CarVehicleContext.PlacePoi -> context.placeItemId
        }
        findNavController().navigate(
            CommercialBrandItemDetailFragment.newInstance(ItemDetailContext.Place(stationId, vehicle.id, ItemDetailContext.Place.Vehicle.CAR))
        )
    }
}

private fun carVehicleDelegate(onClick: (CarVehicleItem) -> Unit): AdapterDelegate<List<CarVehicleItem>> =
    adapterDelegateViewBinding<CarVehicleItem, CarVehicleItem, CarVehicleItemBinding>(
        { inflater, parent -> CarVehicleItemBinding.inflate(inflater, parent, false) }
    ) {
        // Set once per row view. item is read at click time, so it is the vehicle bound most
        // recently.
        binding.root.setOnClickListener { onClick(item) }
        bind {
            binding.name.text = item.displayableName
            // Joins whichever of description and plate are set: Electric and AB-123 give Electric
            // · AB-123, a lone plate shows alone, and neither gives empty text.
            binding.description.text = listOfNotNull(item.description, item.plate).joinToString(" · ")
        }
    }
