package com.calberio.homearoundme.ui.aroundme

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calberio.core.data.actions.MixPanelViewContext
import com.calberio.core.databinding.BottomSheetDetailModularBinding
import com.calberio.core.ui.DetailViewInfoDefault
import com.calberio.core.ui.inflate
import com.calberio.core.util.FormatTools
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.utilities.result.Result
import com.calberio.design.tools.alert
import com.calberio.homearoundme.R
import com.calberio.instantbase.actions.onClickEventFromType
import com.google.android.material.button.MaterialButton
import com.calberio.homearoundme.data.model.FavoriteResult
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.BikeSharingStation
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.StopArea
import com.calberio.homearoundme.data.model.aroundme.toMapItem
import com.calberio.homearoundme.ui.aroundme.adapter.lineDetailAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.local.DetailViewInfoLocal
import com.calberio.homearoundme.data.model.zones.BrandServicePolygons
import com.calberio.homearoundme.ui.home.HomeMapViewModel
import com.calberio.homearoundme.ui.home.HomeViewModel
import com.calberio.maps.SphericalUtil
import com.calberio.model.core.data.type.StringResource
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.EventObserver
import com.calberio.sdk.tools.KeyboardTools
import com.calberio.search.databinding.DialogEditTextBinding
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import com.`is`.android.tools.getViewModel
import com.ncapdevi.fragnav.NavigationFragment
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/**
 * The detail of a place of around me (a row of the list, a marker or a long-pressed point of the home's map), in the
 * home's sheet: what the server says of it now (free bikes, spaces...), refreshed for a stop, its actions and its
 * favourite button (a bike-sharing station, or the address of a point, named by the user).
 */
class AroundMeDetailBottomSheetFragment : NavigationFragment() {

    /** The home's view model, shared with the home that holds this sheet: it adds and deletes the favourites. */
    internal val viewModel: HomeViewModel by lazy {
        requireParentFragment().getViewModel(
            clazz = HomeViewModel::class,
            owner = AroundMeDetailBottomSheetFragmentViewModelInvokeInlinedGetViewModelDefaultClosure2x1(requireParentFragment()),
        )
    }
    private val mapViewModel: HomeMapViewModel by lazy {
        requireParentFragment().getViewModel(
            clazz = HomeMapViewModel::class,
            owner = AroundMeDetailBottomSheetFragmentMapViewModelInvokeInlinedGetViewModelDefaultClosure2x1(requireParentFragment()),
        )
    }
    private val detailViewModel: AroundMeDetailBottomSheetViewModel by lazy {
        AroundMeDetailBottomSheetFragmentSpecialInlinedViewModelDefaultClosure2(
            this, null, AroundMeDetailBottomSheetFragmentSpecialInlinedViewModelDefaultClosure(this), null
        ).invoke() as AroundMeDetailBottomSheetViewModel
    }
    private val locationClient: FusedLocationClient by lazy {
        AroundMeDetailBottomSheetFragmentSpecialInlinedInjectDefaultClosure(this, null, null).invoke() as FusedLocationClient
    }

    /** The place shown. */
    private var item: AroundMeItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        BottomSheetDetailModularBinding.inflate(inflater, container, false).also { binding ->
            detailViewModel.isLoading.observe(viewLifecycleOwner) { binding.detailProgress.isVisible = it }
            detailViewModel.itemMoreDetail.observe(viewLifecycleOwner, EventObserver { show(it, binding) })
            detailViewModel.brandZonesFetched.observe(viewLifecycleOwner, EventObserver(::registerUI))
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // the place is not kept across a re-creation: the sheet goes back to what it showed before
        val item = item ?: return run { parentFragmentManager.popBackStack() }
        // back: the sheet shows again what it showed before
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { parentFragmentManager.popBackStack() }
        // a stop area of the list: its detail is that of its marker, with its lines' next departures
        detailViewModel.getMoreDetail(if (item is StopArea) item.toMapItem() else item)
    }

    private fun show(item: ProximityItem, binding: BottomSheetDetailModularBinding) {
        val context = requireContext()
        val info = item.detailInfo
        binding.detailIcon.setImageResource(info.iconRes)
        ImageViewCompat.setImageTintList(binding.detailIcon, ColorStateList.valueOf(ContextCompat.getColor(context, info.colorRes)))
        binding.detailTitle.text = info.title
        val subtitle = (info as? DetailViewInfoDefault)?.let { it.address ?: it.description } ?: info.subTitle?.getString(context)
        binding.detailSubtitle.text = subtitle
        binding.detailSubtitle.isVisible = !subtitle.isNullOrBlank()
        binding.detailDistance.isVisible = false
        val distance = (info as? DetailViewInfoDefault)?.distance ?: 0
        if (distance > 0) {
            binding.detailDistance.text = FormatTools.formatDistance(context, distance, true)
            binding.detailDistance.isVisible = true
        } else if (info is DetailViewInfoLocal) {
            // a point of the map: how far it is from the user
            viewLifecycleOwner.lifecycleScope.launch {
                locationClient.getLastKnownPosition()?.let { position ->
                    binding.detailDistance.text = FormatTools.formatDistance(context, SphericalUtil.computeDistanceBetween(position, info.latLng).toInt(), true)
                    binding.detailDistance.isVisible = true
                }
            }
        }
        binding.detailInfoBlocks.removeAllViews()
        info.infoBlocks.inflate(binding.detailInfoBlocks, layoutInflater)
        // a stop: its lines, each with its next departures
        val lines = when (item) {
            is StopArea -> item.lines to item.departureGroups
            is ClusteredLineStopPoint -> item.lines.map { it.line } to item.departureGroups
            else -> null
        }
        binding.detailLines.isVisible = !lines?.first.isNullOrEmpty()
        if (lines != null) {
            binding.detailLines.layoutManager = LinearLayoutManager(context)
            binding.detailLines.adapter = lineDetailAdapter(lines.second, null, this) { _, _, _, _ -> }.also { it.items = lines.first }
        }

        // its actions (the server's, or those of a point of the map), run as the app runs a server action
        binding.detailActions.removeAllViews()
        (item as? ProximityItem.Actions)?.let { listOfNotNull(it.primaryAction) + it.secondaryActions + listOfNotNull(it.infoAction) }.orEmpty().forEach { action ->
            binding.detailActions.addView(MaterialButton(context).apply {
                if (action.labelRes != 0) setText(action.labelRes)
                isEnabled = action.enabled
                setOnClickListener { action.onClickEventFromType(this@AroundMeDetailBottomSheetFragment, MixPanelViewContext.AROUND_DETAIL) }
            })
        }

        binding.detailFavorite.isVisible = true
        when {
            info is DetailViewInfoLocal -> setFavorite(
                info.isAFavorite, binding,
                onDeleteClick = { info.id?.let { viewModel.deleteLocalPlace(it) } ?: Result.Error(NoDataException()) },
                onAddClick = { askFavoriteNameDialog(info) },
            )
            // the star shows whether the station is one of the user's ("My stations")
            item is BikeSharingStation -> viewLifecycleOwner.lifecycleScope.launch { setFavorite(
                get<FavoritesDatabase>().favoriteBikeSharingStationDao().getAsFlow(item.id).first() != null, binding,
                onDeleteClick = { viewModel.deleteBikeSharingStation(item.id) },
                onAddClick = {
                    when (val result = viewModel.addToFavorites(item)) {
                        is Result.Success -> Result.Success(
                            FavoriteResult(
                                FavoriteResult.DialogMessage(
                                    getString(R.string.dialog_favorite_place_success_title),
                                    getString(R.string.dialog_favorite_place_success_message),
                                )
                            )
                        )
                        is Result.Error -> result
                    }
                },
            ) }
            else -> binding.detailFavorite.isVisible = false
        }
    }

    private fun setFavorite(
        favorite: Boolean,
        binding: BottomSheetDetailModularBinding,
        onDeleteClick: suspend () -> Result<Unit>,
        onAddClick: suspend () -> Result<FavoriteResult>,
    ) {
        val favoriteEnabled = AtomicReference<Boolean?>(favorite)
        updateFavoriteIcon(favorite, binding)
        binding.detailFavorite.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                AroundMeDetailBottomSheetFragmentSetFavoriteClosure1x1(favoriteEnabled, onDeleteClick, onAddClick, this@AroundMeDetailBottomSheetFragment, binding)
                    .invoke(this)
            }
        }
    }

    internal fun updateFavoriteIcon(enabled: Boolean, binding: BottomSheetDetailModularBinding) {
        binding.detailFavorite.isSelected = enabled
        val color = if (enabled) R.color.networkPrimaryColor else R.color.around_me_bottom_sheet_category_icon_disabled
        ImageViewCompat.setImageTintList(binding.detailFavorite, ColorStateList.valueOf(ContextCompat.getColor(requireContext(), color)))
    }

    internal fun displayError(message: StringResource) {
        activity?.alert(message.getString(requireContext()), AroundMeDetailBottomSheetFragmentDisplayErrorClosure3)?.show()
    }

    /** The name of a new favourite place, asked to the user; the place is added when the user says OK. */
    private suspend fun askFavoriteNameDialog(place: DetailViewInfoLocal): Result<FavoriteResult> = suspendCoroutine { continuation ->
        val editBinding = DialogEditTextBinding.inflate(layoutInflater)
        editBinding.editText.setText(place.title)
        alert(message = AroundMeDetailBottomSheetFragmentAskFavoriteNameDialogDialogClosure2x1(editBinding.root, this, continuation, place, editBinding.editText)).show()
        editBinding.editText.post(AroundMeDetailBottomSheetFragmentAskFavoriteNameDialogClosure2x1(KeyboardTools(this), editBinding.editText))
    }

    /** The service zones of the place's brand on the map; a tapped zone says what the brand's vehicles may do there. */
    private fun registerUI(polygons: BrandServicePolygons) {
        // in place of those drawn before (the same place opened again draws them once)
        mapViewModel.removePolygon()
        polygons.zones.forEach { serviceZone ->
            mapViewModel.drawZone(serviceZone.polygons, false)
            mapViewModel.polygons.takeLast(serviceZone.polygons.size)
                .forEach { it?.tag = AroundMeDetailBottomSheetFragmentRegisterUIClosure3x1x1x1(this, serviceZone) }
        }
    }

    companion object {
        /** Shows the detail of [item] in the sheet of [home] (the home's fragment), over what it showed. */
        fun show(home: Fragment, item: AroundMeItem) {
            home.childFragmentManager.beginTransaction()
                .replace(R.id.home_bottom_sheet, AroundMeDetailBottomSheetFragment().also { it.item = item })
                .addToBackStack(null)
                .commit()
        }
    }
}
