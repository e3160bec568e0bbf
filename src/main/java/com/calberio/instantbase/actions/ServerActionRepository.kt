/*
 * Starts UI actions by handing them to the repository for their action family, and reports
 * analytics for them. Callers with a fragment use the first startAction, which packs the
 * fragment's navigation handles into a NavigationBundle and then calls the second startAction to
 * route by Action subtype. tagAction turns an action and its view context into tag lists and sends
 * events through the shared SDKTagManager. Within one tagAction call, the order is: the BI
 * start-journey event, then any batch or Xiti events from the matching branch, then the Mixpanel
 * event, and last the ridesharing Xiti event.
 */
package com.calberio.instantbase.actions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.calberio.core.data.actions.MixPanelViewContext
import com.calberio.core.util.location.RegisterLocationPermission
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.action.WithOperator
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.BIEvents
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.events.XitiChapters
import com.calberio.sdktagmanager.events.XitiEvents
import com.calberio.sdktagmanager.tags.BaseTag
import com.calberio.sdktagmanager.tags.BooleanTag
import com.calberio.sdktagmanager.tags.ISTag
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.CoroutineScope

/**
 * idfmActionRepository may be null; Idfm actions are then not started, but startAction still
 * returns them.
 */
class ServerActionRepository(
    private val tagManager: SDKTagManager,
    private val maasRepository: MaasActionRepository,
    private val coreRepository: CoreActionRepository,
    private val rideSharingRepository: RideSharingActionRepository,
    private val idfmActionRepository: IdfmActionRepository?,
    private val maasProRepository: MaasProActionRepository,
) {
    /**
     * requireActivity and requireContext throw if the fragment is not attached. locationPermission
     * and qrCodeScan are null when the fragment does not implement those interfaces.
     */
    fun startAction(
        action: Action,
        coroutineScope: CoroutineScope,
        fragment: NavigationFragment,
        callContext: String? = null,
        loader: MutableLiveData<Boolean>? = null,
        successBlock: (suspend () -> Unit)? = null,
    ): Action = NavigationBundle(
        lifecycleCoroutineScope = fragment.lifecycleScope,
        navController = fragment.findNavController(),
        bottomSheetController = fragment.findBottomSheetFlowController(),
        activity = fragment.requireActivity(),
        context = fragment.requireContext(),
        locationPermission = fragment as? RegisterLocationPermission,
        qrCodeScan = fragment as? RegisterMaasQrCodeScan,
        fragment = fragment
    ).let { bundle ->
        startAction(
            action, coroutineScope, bundle, callContext, loader, successBlock
        )
    }

    fun startAction(
        action: Action,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String? = null,
        loader: MutableLiveData<Boolean>? = null,
        successBlock: (suspend () -> Unit)? = null,
    ): Action {
        // Each repository receives only the arguments it accepts. Core gets no loader or
        // successBlock, RideSharing gets no callContext, and Idfm gets no coroutine scope.
        when (action) {
            is Action.Maas -> maasRepository.startAction(action, coroutineScope, navigation, callContext, loader, successBlock)
            is Action.Core -> coreRepository.startAction(action, coroutineScope, navigation, callContext)
            is Action.RideSharing -> rideSharingRepository.startAction(action, coroutineScope, navigation)
            is Action.Idfm -> idfmActionRepository?.startAction(action, navigation)
            is Action.MaasPro -> maasProRepository.startAction(action, coroutineScope, navigation, loader)
        }
        // The input action is returned unchanged whatever the branch, so a call can be used in an
        // expression.
        return action
    }

    private fun tagBi(
        extraContext: MixPanelViewContext?,
        extraMetadata: List<BaseTag<String>>? = null
    ) {
        // START_JOURNEY is tracked only for the road map context and only when metadata is
        // supplied; any other context or null metadata sends nothing.
        if (extraContext == MixPanelViewContext.ROAD_MAP && extraMetadata != null) {
            tagManager.track(
                eventName = BIEvents.START_JOURNEY.value,
                block = ServerActionRepositoryTagBiClosure1x1(extraMetadata)
            )
        }
    }

    fun tagAction(
        action: Action,
        extraContext: MixPanelViewContext?,
        extraMetadata: List<BaseTag<String>>? = null
    ) {
        // Runs before the branch below, so the BI event is sent ahead of any batch, Xiti or
        // Mixpanel event for the same action.
        tagBi(extraContext, extraMetadata)

        // Tags for the Mixpanel event sent at the end of this method.
        val extra: ArrayList<ISTag<*>> = arrayListOf()
        // Tags shared by every batch event a branch sends.
        val extraBatch: ArrayList<ISTag<*>> = arrayListOf()
        // Tags for Xiti events; only branches that call tagXiti fill it.
        val extraXiti : ArrayList<ISTag<*>> = arrayListOf()

        // For example, a SECONDARY action gives a TYPE tag with the TYPE_SECONDARY value.
        val type = when (action.type) {
            Action.Type.PRIMARY -> Events.TYPE_PRIMARY
            Action.Type.SECONDARY -> Events.TYPE_SECONDARY
            Action.Type.TERTIARY -> Events.TYPE_TERTIARY
        }

        extra.add(
            BaseTag(Events.TYPE.value, type.value)
        )

        (action as? WithOperator)?.brandId?.let {
            // Only actions implementing WithOperator with a non-null brandId get the MSP tag, in
            // both the Mixpanel and batch lists.
            extra.add(
                BaseTag(Events.MSP.value, it)
            )
            extraBatch.add(
                BaseTag(Events.MSP.value, it)
            )
        }

        // SERVICES and BUY map to the plain Events.SERVICES and Events.BUY values, not CONTEXT_
        // ones; a null context adds no context tag.
        val context = when (extraContext) {
            MixPanelViewContext.AROUND -> Events.CONTEXT_AROUND
            MixPanelViewContext.BOOK_DETAIL -> Events.CONTEXT_BOOK_DETAIL
            MixPanelViewContext.ROAD_MAP -> Events.CONTEXT_ROAD_MAP
            MixPanelViewContext.AROUND_DETAIL -> Events.CONTEXT_AROUND_DETAIL
            MixPanelViewContext.FORM_DETAIL -> Events.CONTEXT_FORM_DETAIL
            MixPanelViewContext.SERVICES -> Events.SERVICES
            MixPanelViewContext.BUY -> Events.BUY
            null -> null
        }

        // The same context value is stored under CONTEXT for Mixpanel and under RI_FROM for batch
        // events.
        context?.value?.let {
            extra.add(
                BaseTag(Events.CONTEXT.value, it)
            )
            extraBatch.add(
                BaseTag(Events.RI_FROM.value, it)
            )
        }

        // A branch may send batch or Xiti events right away; its result is the Mixpanel event, and
        // null means no Mixpanel event is sent.
        val event = when (action) {
            is Action.Core.WebViewDisplay -> {
                extra.add(BooleanTag(Events.EXTERNAL.value, false))
                extra.add(BaseTag(Events.URL.value, action.uri))
                Events.OPEN_ACTION
            }
            is Action.Core.WebExternalDisplay -> {
                // Only an external display labelled with the more-info string also sends a batch
                // event; every external display still adds EXTERNAL=true and its URL.
                if (action.labelRes == R.string.action_more_info) {
                    tagBatch(Events.MORE_INFORMATION_ACTION, extraBatch)
                }
                extra.add(BooleanTag(Events.EXTERNAL.value, true))
                extra.add(BaseTag(Events.URL.value, action.uri))
                Events.OPEN_ACTION
            }
            is Action.Core.CarStationDetailedView -> Events.LIST_ACTION
            is Action.Core.CarSharingStationMapDetailedView -> {
                // Sends batch and Xiti events only; returning null skips the Mixpanel event.
                tagBatch(Events.VEHICLE_LIST, extraBatch)
                extraXiti.add(BaseTag(XitiChapters.CHAPTER_2.value, action.brandId))
                tagXiti(extraContext, XitiEvents.VEHICLELIST, extraXiti)
                null
            }
            is Action.Core.BikeStationDetailedView -> Events.LIST_ACTION
            is Action.Core.KickScooterStationDetailedView -> Events.LIST_ACTION
            is Action.Maas.CarSharingForm -> Events.FORM_ACTION
            is Action.Maas.RideHailingForm -> Events.FORM_ACTION
            is Action.Maas.RideSharingForm -> Events.FORM_ACTION
            is Action.Maas.BookThisCar -> {
                // Sends BOOK_ACTION twice over: once as a batch event here and once through
                // Mixpanel below.
                tagBatch(Events.BOOK_ACTION, extraBatch)
                extraXiti.add(BaseTag(XitiChapters.CHAPTER_2.value, action.brandId))
                tagXiti(extraContext, XitiEvents.PURCHASE, extraXiti)
                Events.BOOK_ACTION
            }
            is Action.Maas.MaasUsageTaxiWebservice -> Events.BOOK_ACTION
            is Action.Core.GoToLocation -> Events.GO_ACTION
            is Action.Maas.CancelBooking -> {
                tagBatch(Events.CANCEL_ACTION, extraBatch)
                extraXiti.add(BaseTag(XitiChapters.CHAPTER_2.value, action.brandId))
                tagXiti(extraContext, XitiEvents.CANCEL, extraXiti)
                Events.CANCEL_ACTION
            }
            is Action.Maas.UsageWithQrCode,
            is Action.Maas.UsageWithCodeWebservice,
            is Action.Maas.UsageWebservice -> Events.UNLOCK_ACTION
            is Action.Core.ContactMsp -> Events.CONTACT_ACTION
            is Action.Core.OpenTimeSheets -> Events.SCHEDULES_ACTION
            is Action.Maas.LinkProvider -> {
                // Only an authScheme of exactly "basic" gives TYPE_BASIC; any other value gives
                // TYPE_WEBVIEW.
                val linkEvent = if (action.authScheme == "basic") {
                    Events.TYPE_BASIC
                } else {
                    Events.TYPE_WEBVIEW
                }
                extra.add(BaseTag(Events.MSP_TYPE.value, linkEvent.value))
                // The MSP_TYPE tag goes only to the Mixpanel list, not to the batch event.
                tagBatch(Events.MENU_SERVICES_LOGIN, extraBatch)
                extraXiti.add(BaseTag(XitiChapters.CHAPTER_2.value, action.brandId))
                tagXiti(extraContext, XitiEvents.ASSOCIATE, extraXiti)
                Events.MENU_SERVICES_LOGIN
            }
            is Action.Maas.UnlinkProvider -> {
                val mode = action.taggingInfo?.mode
                // MODE is added only to the batch tags, and only when taggingInfo and its mode are
                // both non-null.
                mode?.let { extraBatch.add(BaseTag(Events.MODE.value, it)) }
                tagBatch(Events.MENU_SERVICES_LOGOUT, extraBatch)
                extraXiti.add(BaseTag(XitiChapters.CHAPTER_2.value, action.brandId))
                tagXiti(extraContext, XitiEvents.DISSOCIATE, extraXiti)
                Events.MENU_SERVICES_LOGOUT
            }
            is Action.Maas.MspServiceManagement -> {
                // A null brandId becomes an empty string in both the chapter-3 tag and the MSP
                // batch tag. The Xiti event is sent before the batch event here.
                extraXiti.add(BaseTag(XitiChapters.CHAPTER_1.value, XitiChapters.PURCHASE.value))
                extraXiti.add(BaseTag(XitiChapters.CHAPTER_2.value, XitiChapters.MSP.value))
                extraXiti.add(BaseTag(XitiChapters.CHAPTER_3.value, action.brandId.orEmpty()))
                extraBatch.add(BaseTag(Events.MSP.value, action.brandId.orEmpty()))
                tagXiti(extraContext, XitiEvents.MANAGE_SERVICE, extraXiti)
                tagBatch(Events.PAY_SERVICE, extraBatch)
                null
            }
            is Action.Maas.SpecifyRidehailingAddress,
            is Action.Maas.LockWebservice,
            is Action.Maas.ReturnWebservice,
            is Action.Maas.LockWithCodeWebservice,
            is Action.Maas.ReturnWithCodeWebservice,
            is Action.RideSharing.CreateTrip,
            is Action.RideSharing.ShowTrip,
            is Action.RideSharing.BookTrip,
            is Action.Core.SelectSchedules,
            is Action.Core.ChargingStationDetailedView,
            is Action.Maas.QrCodeVehiclesWebService,
            is Action.Maas.ActivateProvider,
            is Action.Maas.DownloadInvoice,
            is Action.Core.Deeplink,
            is Action.Core.GoFromLocation,
            is Action.Core.BuyTicket,
            is Action.Core.BuyTicketWithFilter,
            is Action.Idfm.VelibPurchase -> {
                // Tags the product with the Velib value for both the Xiti purchase and the BUY
                // batch event; no Mixpanel event follows.
                extraXiti.add(BaseTag(XitiChapters.CHAPTER_2.value, XitiEvents.VELIB.value))
                extraBatch.add(BaseTag(Events.PRODUCT.value, XitiEvents.VELIB.value))
                tagXiti(extraContext, XitiEvents.PURCHASE, extraXiti)
                tagBatch(Events.BUY, extraBatch)
                null
            }
            is Action.Core.BuyTicketOD,
            is Action.Core.BuyTickets,
            is Action.Maas.DisplayBookings,
            is Action.Maas.MspDetails,
            is Action.MaasPro.AddExpense,
            is Action.MaasPro.ModifyBikeAllowance,
            is Action.MaasPro.ShowBikeAllowanceHistory,
            is Action.Idfm.SelectTicketing -> {
                // Chapter 1 is set only for the around and road map contexts; other contexts leave
                // it out of the Xiti tags.
                when(extraContext) {
                    MixPanelViewContext.AROUND -> extraXiti.add(BaseTag(XitiChapters.CHAPTER_1.value, XitiChapters.HOME_AROUND_ME.value))
                    MixPanelViewContext.ROAD_MAP -> extraXiti.add(BaseTag(XitiChapters.CHAPTER_1.value, XitiChapters.ROUTE.value))
                    else -> {}
                }
                extraXiti.add(BaseTag(XitiChapters.CHAPTER_2.value, XitiEvents.PUBLICTRANSPORT.value))
                // PUBLIC_TRANSPORT goes to the batch product tag, while Xiti uses the
                // PUBLICTRANSPORT value from XitiEvents.
                extraBatch.add(BaseTag(Events.PRODUCT.value, Events.PUBLIC_TRANSPORT.value))
                tagXiti(extraContext, XitiEvents.PURCHASE, extraXiti)
                tagBatch(Events.BUY, extraBatch)
                null
            }
        }

        // Sent last, carrying the type, MSP and context tags plus any the branch added.
        event?.let {
            tagManager.track {
                mixpanel(it) {
                    extras = extra
                }
            }
        }
        // Ridesharing vehicles opened from the road map also get a Xiti event
        if(action is Action.Core.WebExternalDisplay && action.taggingInfo?.isRidesharingVehicle == true) {
            // All three conditions must hold: a ridesharing vehicle flag set to true, a non-null
            // brandId, and the road map context.
            action.brandId?.let {
                if (extraContext == MixPanelViewContext.ROAD_MAP) {
                    tagManager.track(ServerActionRepositoryTagActionClosure6(action))
                }
            }
        }
    }

    /**
     * Sends one Xiti event per call; the view context is passed on as given, not mapped to a
     * chapter here.
     */
    private fun tagXiti(
        mixPanelViewContext: MixPanelViewContext?,
        xitiEvent: XitiEvents,
        xitiTags: List<ISTag<*>>
    ){
        tagManager.track(
            ServerActionRepositoryTagXitiClosure(
                xitiEvent,
                mixPanelViewContext,
                xitiTags
            )
        )
    }

    /**
     * Sends one batch event per call with the tags collected so far; later additions to the list
     * are made after the call.
     */
    private fun tagBatch(
        batchEvent: Events,
        batchTags: List<ISTag<*>>
    ){
        tagManager.track(
            ServerActionRepositoryTagBatchClosure(
                batchEvent,
                batchTags
            )
        )
    }

}
