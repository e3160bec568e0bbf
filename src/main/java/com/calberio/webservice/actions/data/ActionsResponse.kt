/*
 * Converts webservice action responses into domain `Action` objects. `toPlaceTypeAction` reads
 * each response's `elementType` to pick an `Action.Type`, then calls `toAction` with the same
 * caller-supplied context (ids, POIs, brand, tagging and so on) for every item. `toAction`
 * resolves the label through `getActionLabelRes` and dispatches on `actionType` to the matching
 * `Action` subclass. Buy-ticket responses branch further into private helpers that group products
 * by `subNetworkId` and origin/destination fields. A missing required context value makes
 * `toAction` throw; `toPlaceTypeAction` catches that, logs it and drops the item.
 */
package com.calberio.webservice.actions.data

import com.calberio.log.Timber
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.action.TaggingInfo
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi
import com.calberio.webservice.actions.R

//region ToActions
fun ActionResponse.toAction(
    type: Action.Type,
    parentId: String? = null,
    id: String? = null,
    externalId: String? = null,
    brandId: String? = null,
    poi: Poi? = null,
    destinationPoi: Poi? = null,
    date: String? = null,
    taggingInfo: TaggingInfo? = null,
    stopArea: Place.StopArea.StopAreaAction? = null,
    linkParameters: LinkParameters? = null,
    allowIgnoringLabel: Boolean = false,
    engineType: String? = null,
    askUserForSop: Boolean = false,
    quoteId: String? = null,
    vehicleName: String? = null
): Action? {
    // `getActionLabelRes` returns null for any key it does not know, including a null `labelKey`,
    // so `labelRes` can be null here.
    val labelRes = getActionLabelRes(labelKey)
    // An unknown label is only tolerated when explicitly allowed
    if (allowIgnoringLabel.not()) {
        // When ignoring is not allowed, this assertion throws NullPointerException for an unknown
        // label. `toPlaceTypeAction` never passes `allowIgnoringLabel`, so on that path an unknown
        // label makes the whole response be dropped by its catch block.
        labelRes!!
    }

    // Each branch defaults a missing `enabled` to false and a missing label to resource 0. Every
    // `!!` on a context parameter means the caller must supply that value for this action type, or
    // the call throws.
    return when (actionType) {
        // Two different action types build the same `GoToLocation`, and both require a non-null
        // `poi`.
        ACTION_GO_TO_LOCATION, ACTION_SEARCH_RIDE_SHARING_TRIP_ACTION -> Action.Core.GoToLocation(type, enabled ?: false, labelRes ?: 0, poi!!, taggingInfo)
        ACTION_CAR_STATION_DETAILED_VIEW -> Action.Core.CarStationDetailedView(
            type, enabled ?: false, labelRes ?: 0, parentId!!, brandId!!,
            poi, date, taggingInfo
        )
        // `externalId` wins when present; `parentId` is only required, and only asserted, when
        // `externalId` is null.
        ACTION_CAR_SHARING_STATION_MAP_DETAILED_VIEW -> Action.Core.CarSharingStationMapDetailedView(
            type,
            enabled ?: false,
            labelRes ?: 0,
            externalId ?: parentId!!,
            brandId!!,
            poi,
            date,
            taggingInfo
        )
        // Unlike the other station views, no `brandId` or `taggingInfo` is passed here; only
        // `parentId` is required.
        ACTION_CHARGING_STATION_DETAILED_VIEW -> Action.Core.ChargingStationDetailedView(type, enabled ?: false, labelRes ?: 0, parentId!!,poi, date)
        ACTION_KICKSCOOTER_STATION_DETAILED_VIEW -> Action.Core.KickScooterStationDetailedView(type, enabled ?: false, labelRes ?: 0, parentId!!, brandId!!, poi, taggingInfo)
        // The Android mobile link is preferred and `uri` is the fallback; the call throws only
        // when both are null.
        ACTION_WEB_VIEW_DISPLAY -> Action.Core.WebViewDisplay(type, enabled ?: false, labelRes ?: 0, mobileLink?.android ?: uri!!)
        ACTION_WEB_EXTERNAL_DISPLAY -> {
            // Only an explicit true selects a deeplink; null or false falls through to the
            // external display.
            if (internalLink == true) {
                // The deeplink branch has no `uri` fallback, so it throws if the Android mobile
                // link is missing.
                Action.Core.Deeplink(type, enabled ?: false, labelRes ?: 0, mobileLink?.android!!)
            } else {
                // The external display keeps `brandId` as passed, so it may be null here.
                Action.Core.WebExternalDisplay(type, enabled ?: false, labelRes ?: 0, mobileLink?.android ?: uri!!, taggingInfo, brandId)
            }
        }
        ACTION_BIKE_STATION_DETAILED_VIEW -> Action.Core.BikeStationDetailedView(type, enabled ?: false, labelRes ?: 0, parentId!!, brandId!!, poi, taggingInfo)
        ACTION_BUY_TICKET_ACTION -> {
            // Counts products that carry a `subNetworkId`. Example: no products or none with that
            // id gives 0, so a plain `BuyTicket`. Exactly one gives an OD action if that product
            // has all departure and arrival fields, otherwise a filter action holding that single
            // id. Two or more give `BuyTickets`.
            when (products?.filter { it.subNetworkId != null }?.size ?: 0) {
                0 -> Action.Core.BuyTicket(type, enabled ?: false, labelRes ?: 0)
                // `toBuyTicketOD` returns null when the single product lacks any departure or
                // arrival field, which triggers the filter fallback below.
                1 -> products?.toBuyTicketOD(type, enabled ?: false, labelRes ?: 0)
                    ?: products?.toBuyTicketWithFilter(type, enabled ?: false, labelRes ?: 0)
                else -> products?.toBuyTickets(type, enabled ?: false, labelRes ?: 0)
            }
        }
        // Requires the stop area supplied by the caller.
        ACTION_OPEN_TIME_SHEETS_ACTION -> Action.Core.OpenTimeSheets(type, enabled ?: false, labelRes ?: 0, stopArea!!)
        ACTION_SELECT_TICKETING -> Action.Idfm.SelectTicketing(type, enabled ?: false, labelRes ?: 0)
        ACTION_SELECT_SCHEDULES_ACTION -> Action.Core.SelectSchedules(type, enabled ?: false, labelRes ?: 0)

        // Only `brandId` is mandatory; every link parameter may be null, and so may
        // `linkParameters` itself.
        ACTION_LINK_PROVIDER_ACTION -> Action.Maas.LinkProvider(
            type,
            enabled ?: false,
            labelRes ?: 0,
            brandId!!,
            linkParameters?.authUrl,
            linkParameters?.redirectUrl,
            linkParameters?.signupEndUrl,
            linkParameters?.verifierCode,
            linkParameters?.authFlow,
            linkParameters?.authScheme
        )
        ACTION_ACTIVATE_PROVIDER_ACTION -> Action.Maas.ActivateProvider(type, enabled ?: false, labelRes ?: 0, brandId!!)
        ACTION_UNLINK_PROVIDER_ACTION -> Action.Maas.UnlinkProvider(type, enabled ?: false, labelRes ?: 0, brandId!!, taggingInfo)
        ACTION_MSP_DETAILS_ACTION -> Action.Maas.MspDetails(type, enabled ?: false, labelRes ?: 0, brandId!!)
        // The constructor takes the label first, then type and enabled, unlike most neighbours.
        ACTION_DISPLAY_BOOKINGS_ACTION -> Action.Maas.DisplayBookings(labelRes ?: 0, type, enabled ?: false)
        // `brandId` comes first in this constructor's argument order.
        ACTION_MSP_SERVICE_MANAGEMENT_ACTION -> Action.Maas.MspServiceManagement(brandId!!, type, enabled ?: false,
            labelRes ?: 0
        )
        // The caller's `id` is read as the booking to cancel, alongside a required `brandId`.
        ACTION_CANCEL_BOOKING_ACTION -> Action.Maas.CancelBooking(type, enabled ?: false, labelRes ?: 0, brandId!!, id!!)
        ACTION_DOWNLOAD_INVOICE_ACTION -> Action.Maas.DownloadInvoice(type, enabled ?: false, labelRes ?: 0, brandId!!, id!!)
        ACTION_GO_FROM_LOCATION_ACTION -> Action.Core.GoFromLocation(type, enabled ?: false, labelRes ?: 0, poi!!, taggingInfo)
        // `phoneNumber` comes from the response itself, not from the caller's context.
        ACTION_CONTACT_MSP_ACTION -> Action.Core.ContactMsp(type, enabled ?: false, labelRes ?: 0, phoneNumber)
        ACTION_CARSHARING_FORM_ACTION -> Action.Maas.CarSharingForm(type, enabled ?: false, labelRes ?: 0, poi, taggingInfo)
        ACTION_RETURN_CAR_ACTION -> Action.Maas.ReturnWebservice(type, enabled ?: false, labelRes ?: 0, id!!, brandId!!)
        ACTION_RIDEHAILING_FORM_ACTION -> Action.Maas.RideHailingForm(enabled = enabled ?: false, type = type, labelRes = labelRes ?: 0)
        // Identical to the usage-with-quote branch below except for the final flag, which is false
        // here.
        ACTION_UNLOCK_USAGE_ACTION -> Action.Maas.UsageWebservice(
            type,
            enabled ?: false,
            labelRes ?: 0,
            id!!,
            brandId!!,
            null,
            poi,
            taggingInfo,
            null,
            null,
            askUserForSop,
            false
        )
        // Only `brandId` is required; `vehicleName` may be null.
        ACTION_UNLOCK_WITH_CODE_ACTION -> Action.Maas.UsageWithCodeWebservice(type, enabled ?: false, labelRes ?: 0, brandId!!, askUserForSop, vehicleName)
        ACTION_ONE_DATA_USAGE_ACTION -> Action.Maas.UsageWithQrCode(type, enabled ?: false, labelRes ?: 0, poi, taggingInfo)
        ACTION_MSP_LOCK_ACTION -> Action.Maas.LockWebservice(type, enabled ?: false, labelRes ?: 0, id!!, brandId!!)
        ACTION_MSP_LOCK_WITH_CODE_ACTION -> Action.Maas.LockWithCodeWebservice(type, enabled ?: false, labelRes ?: 0, brandId!!, vehicleName)
        ACTION_MSP_WITH_CODE_RETURN_ACTION -> Action.Maas.ReturnWithCodeWebservice(type, enabled ?: false, labelRes ?: 0, brandId!!)
        // Needs a `poi` whose `id` is non-null, plus `parentId` and `id`; a null `poi` or a null
        // id both throw.
        ACTION_BOOK_RIDE_SHARING_TRIP_ACTION -> Action.RideSharing.BookTrip(type, enabled ?: false, labelRes ?: 0, poi?.id!!, parentId!!, id!!)
        ACTION_SHOW_RIDE_SHARING_TRIP_ACTION -> Action.RideSharing.ShowTrip(type, enabled ?: false, labelRes ?: 0, poi?.id!!, parentId!!, id!!)
        // Creating a trip needs the whole `poi`, not just its id.
        ACTION_CREATE_RIDE_SHARING_TRIP_ACTION -> Action.RideSharing.CreateTrip(type, enabled ?: false,  labelRes ?: 0, parentId!!,  poi!!)
        ACTION_RIDESHARING_FORM_ACTION -> Action.Maas.RideSharingForm(enabled = enabled ?: false, type = type, labelRes = labelRes ?: 0)
        // The generic context parameters are reused here: `id` becomes the required `companyId`
        // and `parentId` the optional `vehicleId`.
        ACTION_BOOK_THIS_CAR_ACTION -> Action.Maas.BookThisCar(
            type = type,
            enabled = enabled ?: false,
            labelRes = labelRes ?: 0,
            brandId = brandId!!,
            companyId = id!!,
            vehicleId = parentId,
            poi = poi,
            taggingInfo = taggingInfo,
            engineType = engineType,
            mandatoryQuoteId = quoteId
        )
        // No value is asserted in this branch; every context field may be null.
        ACTION_SPECIFY_RIDE_HAILING_ADDRESS_ACTION -> Action.Maas.SpecifyRidehailingAddress(
            type,
            enabled ?: false,
            labelRes ?: 0,
            brandId,
            poi,
            destinationPoi,
            date
        )
        // Same `UsageWebservice` as the unlock branch, with the final flag set to true.
        ACTION_MSP_USAGE_USAGE_WITH_QUOTE -> Action.Maas.UsageWebservice(
            type,
            enabled ?: false,
            labelRes ?: 0,
            id!!,
            brandId!!,
            null,
            poi,
            taggingInfo,
            null,
            null,
            askUserForSop,
            true
        )
        ACTION_VELIB_FORM -> Action.Idfm.VelibPurchase(type, enabled ?: false, labelRes ?: 0, brandId!!)
        else -> {
            // A fresh exception is created only to capture a stack trace for the log. Null
            // `actionType` is logged under the name "Action". The null result is discarded by
            // `mapNotNull` in `toPlaceTypeAction`.
            Timber.parser(actionType ?: "Action", this, Exception().apply { fillInStackTrace() })
            null
        }
    }
}

/**
 * Merges the products of every `BuyTicket` response in the list into one `BuyTickets` action.
 * `distinct` removes products that compare equal, so a product repeated across responses counts
 * once.
 */
fun List<ActionResponse>.toBuyAllTickets(): Action.Core.BuyTickets? {
    @Suppress("CheckResult")
    val products = this.filter { it.actionType == ACTION_BUY_TICKET_ACTION }
        .flatMap { it.products }
        .distinct()

    // The action is built as primary and enabled, and -1 is passed unchanged as its label.
    // `toBuyTickets` also returns null when no product has a `subNetworkId`, so the result can be
    // null even with products present.
    val action = products.toBuyTickets(Action.Type.PRIMARY,true, -1)
    return if (products.isEmpty()) null else action
}

/**
 * Splits products that have a `subNetworkId` into full origin/destination entries and bare
 * sub-network ids.
 */
private fun List<ActionResponse.Product>.toBuyTickets(
    type: Action.Type,
    enabled: Boolean,
    labelRes: Int
): Action.Core.BuyTickets? {
    // Products without a `subNetworkId` are excluded from both output lists.
    val attributeMap = this.filter { it.subNetworkId != null }
    val listOd = mutableListOf<Action.Core.BuyTickets.OD>()
    val listSubNetworkId = mutableListOf<String>()
    attributeMap.forEach {
        // An OD entry needs all four departure and arrival fields. Example: product A has id "x"
        // and all four fields, and product B has id "y" but no arrival name; the result is listOd
        // = [A's OD] and listSubNetworkId = ["y"].
        if (it.departureId != null && it.departureName != null && it.arrivalId != null && it.arrivalName != null) {
            listOd += Action.Core.BuyTickets.OD(it.subNetworkId, it.departureId, it.departureName, it.arrivalId, it.arrivalName)
        } else {
            // The filter above already guarantees this; the re-check lets the compiler treat the
            // id as non-null for the list.
            if (it.subNetworkId != null) {
                listSubNetworkId += it.subNetworkId
            }
        }
    }

    // Returns null only when no product had a `subNetworkId`.
    if (listOd.isEmpty() && listSubNetworkId.isEmpty()) return null

    return Action.Core.BuyTickets(type, enabled, labelRes, listOd, listSubNetworkId)
}

/**
 * Builds an OD ticket from the first product with a `subNetworkId` and all four departure and
 * arrival fields; later qualifying products are ignored.
 */
private fun List<ActionResponse.Product>.toBuyTicketOD(
    type: Action.Type,
    enabled: Boolean,
    labelRes: Int
): Action.Core.BuyTicketOD? {
    val attributeMap = this.firstOrNull {
        it.subNetworkId != null &&
                it.arrivalId != null && it.arrivalName != null &&
                it.departureId != null && it.departureName != null
    }

    // The assertions below cover fields the predicate above already required to be non-null.
    return attributeMap?.let {
        Action.Core.BuyTicketOD(
            type = type,
            enabled = enabled,
            labelRes = labelRes,
            attributeKey = "subNetworkId",
            attributeValue = it.subNetworkId!!,
            departureId = it.departureId!!,
            departureName = it.departureName!!,
            arrivalId = it.arrivalId!!,
            arrivalName = it.arrivalName!!
        )
    }
}

/**
 * Collects every non-null `subNetworkId`, in order, into a filter action. Products without one are
 * dropped rather than failing.
 */
private fun List<ActionResponse.Product>.toBuyTicketWithFilter(
    type: Action.Type,
    enabled: Boolean,
    labelRes: Int
): Action.Core.BuyTicketWithFilter {
    val attributeMap = this.mapNotNull {
        try {
            it?.subNetworkId
        } catch (throwable: Exception) {
            // An exception while reading a product is logged with that product and the product is
            // skipped, so the rest of the list is still converted.
            Timber.parser(ActionResponse.Product::class.simpleName ?: "Unknown", it, Exception(throwable))
            null
        }
    }

    // Unlike the other helpers this never returns null; the id list may be empty.
    return Action.Core.BuyTicketWithFilter(type, enabled, labelRes, "subNetworkId", attributeMap)
}
//endregion

//region GetLabel
private const val ACTION_CONTACT_MSP = "CONTACT_MSP"
/**
 * These label keys are matched exactly, including case, against `labelKey` by `getActionLabelRes`,
 * so "create_ridesharing_trip_to" and its lowercase siblings must arrive in lowercase.
 */
private const val ACTION_UNLOCK_KICKSCOOTER = "UNLOCK_KICKSCOOTER"
private const val ACTION_BUY_ALL_TICKET = "BUY_TICKET"
private const val ACTION_UNLOCK_WITH_QR_CODE = "UNLOCK_QRCODE"
private const val ACTION_SEARCH = "SEARCH"
private const val ACTION_CANCEL_BOOKING = "CANCEL_BOOKING"
private const val ACTION_UNLINK = "UNLINK"
private const val ACTION_SEE_KICKSCOOTER_STATION_DETAIL = "SEE_KICKSCOOTER_STATION_DETAIL"
private const val ACTION_SEE_FAQ = "SEE_FAQ"
private const val ACTION_LOCK_CAR = "LOCK_CAR"
private const val ACTION_CREATE_RIDE_SHARING_TRIP = "create_ridesharing_trip_to"
private const val ACTION_DISPLAY_BOOKINGS = "BOOKINGS"
private const val ACTION_MANAGE_SERVICES = "MANAGE_SERVICES"
private const val ACTION_BOOK_RIDE_SHARING_TRIP = "book_ridesharing_trip"
private const val ACTION_MSP_SERVICE_MANAGEMENT = "SERVICES_MANAGEMENT"
private const val ACTION_SEE_CAR_STATION_DETAIL = "SEE_CAR_STATION_DETAIL"
private const val ACTION_GO_THERE = "GO_THERE"
private const val ACTION_SHOW_CHARGING_STATION_DETAILS = "SHOW_CHARGING_STATION_DETAILS"
private const val ACTION_ACTIVATE = "ACTIVATE"
private const val ACTION_REGISTER_WEBSITE = "REGISTER_WEBSITE"
private const val ACTION_GO_FROM_LOCATION = "GO_FROM_LOCATION"
private const val ACTION_BOOK_THIS_CAR = "BOOK_THIS_CAR"
private const val ACTION_SEE_VEHICLE = "SEE_VEHICLE"
private const val ACTION_DOWNLOAD_INVOICE = "DOWNLOAD_INVOICE"
private const val ACTION_UNLOCK_CAR = "UNLOCK_CAR"
private const val ACTION_OPEN_WEBSITE = "OPEN_WEBSITE"
private const val ACTION_SEE_CAR_SHARING_STATION_VEHICLES = "SEE_CAR_SHARING_STATION_VEHICLES"
private const val ACTION_LINK_REGISTER_PROVIDER = "LINK_REGISTER"
private const val ACTION_SEE_BIKE_STATION_DETAIL = "SEE_BIKE_STATION_DETAIL"
private const val ACTION_CGU = "CGU"
private const val ACTION_CALL = "CALL"
private const val ACTION_LINK_PROVIDER = "LINK"
private const val ACTION_MORE_INFO = "MORE_INFO"
private const val ACTION_BUY_TICKET = "BUY_TICKET_TP"
private const val ACTION_SEE_VEHICLES = "SEE_VEHICLES"
private const val ACTION_COMMUNAUTO_DESCRIPTION_UNLINKED = "COMMUNAUTO_DESCRIPTION_UNLINKED"
private const val ACTION_BOOK_EXTERNAL = "BOOK_EXTERNAL"
private const val ACTION_RENT_BIKE = "RENT_BIKE"
private const val ACTION_SEARCH_RIDE_SHARING_TRIP = "search_ridesharing_trip_to"
private const val ACTION_MODIFY_FORM = "MODIFY_FORM"
private const val ACTION_UNLOCK_BIKE = "UNLOCK_BIKE"
private const val ACTION_ABOUT_MSP = "ABOUT_MSP"
private const val ACTION_OPEN_EXTERNAL = "OPEN_EXTERNAL"
private const val ACTION_RAISE_ISSUE = "RAISE_AN_ISSUE"
private const val ACTION_OPEN_CAR_SHARING_FORM = "OPEN_CARSHARING_FORM"
private const val ACTION_OPEN_TIME_SHEETS = "OPEN_TIME_SHEETS"
private const val ACTION_RETURN_CAR = "RETURN_CAR"
private const val ACTION_SHOW_RIDE_SHARING_TRIP = "show_ridesharing_trip"
// Action types
private const val ACTION_GO_TO_LOCATION = "GoToLocationAction"
private const val ACTION_CAR_STATION_DETAILED_VIEW = "CarStationDetailedViewAction"
private const val ACTION_CAR_SHARING_STATION_MAP_DETAILED_VIEW = "CarSharingMapAction"
private const val ACTION_CHARGING_STATION_DETAILED_VIEW = "ChargingStationDetailedViewAction"
private const val ACTION_KICKSCOOTER_STATION_DETAILED_VIEW = "KickscooterStationDetailedView"
private const val ACTION_WEB_VIEW_DISPLAY = "WebViewDisplayAction"
private const val ACTION_WEB_EXTERNAL_DISPLAY = "WebExternalDisplayAction"
private const val ACTION_BIKE_STATION_DETAILED_VIEW = "BikeStationDetailedViewAction"
/**
 * Also used by `toBuyAllTickets` to select buy-ticket responses.
 */
private const val ACTION_BUY_TICKET_ACTION = "BuyTicket"
private const val ACTION_OPEN_TIME_SHEETS_ACTION = "OpenTimeTablesAction"
private const val ACTION_SELECT_TICKETING = "SelectTicketingAction"
private const val ACTION_SELECT_SCHEDULES_ACTION = "SelectSchedulesAction"
private const val ACTION_LINK_PROVIDER_ACTION = "LinkProvider"
private const val ACTION_ACTIVATE_PROVIDER_ACTION = "ActivateProvider"
private const val ACTION_UNLINK_PROVIDER_ACTION = "UnlinkProvider"
private const val ACTION_MSP_DETAILS_ACTION = "DetailsFormAction"
private const val ACTION_DISPLAY_BOOKINGS_ACTION = "DisplayBookingsAction"
private const val ACTION_CANCEL_BOOKING_ACTION = "CancelBookingAction"
private const val ACTION_DOWNLOAD_INVOICE_ACTION = "DownloadInvoice"
private const val ACTION_GO_FROM_LOCATION_ACTION = "GoFromLocationAction"
/**
 * Action types are a separate value space from label keys, so "Call" here does not clash with the
 * "CALL" label key.
 */
private const val ACTION_CONTACT_MSP_ACTION = "Call"
private const val ACTION_CARSHARING_FORM_ACTION = "CarSharingFormAction"
private const val ACTION_MSP_SERVICE_MANAGEMENT_ACTION = "ServicesManagementViewAction"
private const val ACTION_SEARCH_RIDE_SHARING_TRIP_ACTION = "SearchRideSharingTripAction"
private const val ACTION_RETURN_CAR_ACTION = "MaasReturnWebserviceAction"
private const val ACTION_RIDEHAILING_FORM_ACTION = "RideHailingFormAction"
private const val ACTION_RIDESHARING_FORM_ACTION = "RideSharingFormAction"
private const val ACTION_UNLOCK_USAGE_ACTION = "MaasUsageWebserviceAction"
private const val ACTION_UNLOCK_WITH_CODE_ACTION = "MaasUsageWithCodeWebserviceAction"
private const val ACTION_ONE_DATA_USAGE_ACTION = "UnlockQrCodeAction"
private const val ACTION_MSP_LOCK_ACTION = "MaasLockWebserviceAction"
private const val ACTION_MSP_LOCK_WITH_CODE_ACTION = "MaasLockWithCodeWebserviceAction"
private const val ACTION_MSP_WITH_CODE_RETURN_ACTION = "MaasReturnWithCodeWebserviceAction"
private const val ACTION_BOOK_RIDE_SHARING_TRIP_ACTION = "BookRideSharingTripAction"
private const val ACTION_SHOW_RIDE_SHARING_TRIP_ACTION = "ShowRideSharingTripAction"
private const val ACTION_CREATE_RIDE_SHARING_TRIP_ACTION = "CreateRideSharingTripAction"
private const val ACTION_BOOK_THIS_CAR_ACTION = "BookThisCarAction"
private const val ACTION_SPECIFY_RIDE_HAILING_ADDRESS_ACTION = "SpecifyRideHailingAddress"
private const val ACTION_MSP_USAGE_USAGE_WITH_QUOTE = "MaasUsageWithQuoteWebserviceAction"
private const val ACTION_VELIB_FORM = "VelibFormAction"

/**
 * Maps a label key to a string resource id by exact match. More than one key can share a resource:
 * both buy-ticket keys share one, and the car-station and car-sharing-vehicles keys share another.
 * Null and unknown keys both return null.
 */
fun getActionLabelRes(labelKey: String?): Int? {
    return when (labelKey) {
        ACTION_CONTACT_MSP -> R.string.action_contact_msp
        ACTION_UNLOCK_KICKSCOOTER -> R.string.action_unlock_kickscooter
        // The "BUY_TICKET" and "BUY_TICKET_TP" keys produce the same label.
        ACTION_BUY_ALL_TICKET, ACTION_BUY_TICKET -> R.string.action_buy_ticket
        ACTION_UNLOCK_WITH_QR_CODE -> R.string.action_unlock_with_qrcode
        ACTION_SEARCH -> R.string.action_ridehailing_verifyaddress
        ACTION_CANCEL_BOOKING -> R.string.action_cancel_booking
        ACTION_UNLINK -> R.string.action_unlink_provider
        ACTION_SEE_KICKSCOOTER_STATION_DETAIL -> R.string.action_see_kickscooter_station_detail
        ACTION_SEE_FAQ -> R.string.action_see_faq
        ACTION_LOCK_CAR -> R.string.action_lock_car
        ACTION_CREATE_RIDE_SHARING_TRIP -> R.string.action_create_ridesharing_trip_to
        ACTION_DISPLAY_BOOKINGS -> R.string.action_see_bookings
        ACTION_MANAGE_SERVICES -> R.string.action_manage_service_title
        ACTION_BOOK_RIDE_SHARING_TRIP -> R.string.action_book_ridesharing_trip
        ACTION_MSP_SERVICE_MANAGEMENT -> R.string.action_manage_service
        ACTION_SEE_CAR_STATION_DETAIL -> R.string.action_see_car_station_detail
        ACTION_GO_THERE -> R.string.action_go_there
        ACTION_SHOW_CHARGING_STATION_DETAILS -> R.string.action_show_charging_station_details
        ACTION_ACTIVATE -> R.string.action_activate_provider
        ACTION_REGISTER_WEBSITE -> R.string.action_register_website
        ACTION_GO_FROM_LOCATION -> R.string.action_go_from
        ACTION_BOOK_THIS_CAR -> R.string.action_book_this_car
        ACTION_SEE_VEHICLE -> R.string.action_see_vehicle_details
        ACTION_DOWNLOAD_INVOICE -> R.string.action_download_invoice
        ACTION_UNLOCK_CAR -> R.string.action_unlock_car
        ACTION_OPEN_WEBSITE -> R.string.action_open_website
        // Reuses the car-station detail label.
        ACTION_SEE_CAR_SHARING_STATION_VEHICLES -> R.string.action_see_car_station_detail
        ACTION_LINK_REGISTER_PROVIDER -> R.string.action_link_register_provider
        ACTION_SEE_BIKE_STATION_DETAIL -> R.string.action_see_bike_station_detail
        ACTION_CGU -> R.string.action_cgu
        ACTION_LINK_PROVIDER -> R.string.action_link_provider
        ACTION_MORE_INFO -> R.string.action_more_info
        ACTION_CALL -> R.string.action_call
        ACTION_SEE_VEHICLES -> R.string.action_see_vehicles
        ACTION_COMMUNAUTO_DESCRIPTION_UNLINKED -> R.string.communauto_description_unlinked
        ACTION_BOOK_EXTERNAL -> R.string.action_book_external
        ACTION_RENT_BIKE -> R.string.action_rent_bike
        ACTION_SEARCH_RIDE_SHARING_TRIP -> R.string.action_search_ridesharing_trip_to
        ACTION_MODIFY_FORM -> R.string.action_modify_form
        ACTION_UNLOCK_BIKE -> R.string.action_unlock_bike
        ACTION_ABOUT_MSP -> R.string.action_about_msp
        ACTION_OPEN_EXTERNAL -> R.string.action_open_external
        ACTION_RAISE_ISSUE -> R.string.action_raise_an_issue
        ACTION_OPEN_CAR_SHARING_FORM -> R.string.action_open_carsharing_form
        ACTION_OPEN_TIME_SHEETS -> R.string.action_open_time_sheets
        ACTION_RETURN_CAR -> R.string.action_return_car
        ACTION_SHOW_RIDE_SHARING_TRIP -> R.string.action_show_ridesharing_trip
        else -> {
            // Reports the key on standard output and leaves it to the caller whether null is
            // fatal; `toAction` treats it as fatal unless ignoring is allowed.
            println("Unknown labelKey : $labelKey")
            null
        }
    }
}

/**
 * Converts a list of responses into actions, applying one shared context to every item. Output
 * order follows input order. Items with an unrecognised `elementType`, an unknown `actionType`, an
 * unknown label or missing required context are left out rather than failing the whole list.
 */
fun List<ActionResponse>.toPlaceTypeAction(
    parentId: String? = null,
    id: String? = null,
    externalId: String? = null,
    brandId: String? = null,
    poi: Poi? = null,
    destinationPoi: Poi? = null,
    date: String? = null,
    taggingInfo: TaggingInfo? = null,
    stopArea: Place.StopArea.StopAreaAction? = null,
    linkParameters: LinkParameters? = null,
    engineType: String? = null,
    askUserForSop: Boolean = false,
    quoteId: String? = null,
    vehicleName: String? = null
): List<Action> {
    return this.mapNotNull {
        try {
            // "INFO_ACTION" maps to `TERTIARY`. Any other element type, including null, is dropped
            // without logging.
            when (it.elementType) {
                "PRIMARY_ACTION" -> it.toAction(Action.Type.PRIMARY,parentId, id, externalId, brandId, poi, destinationPoi, date, taggingInfo, stopArea, linkParameters, engineType = engineType, askUserForSop = askUserForSop, quoteId = quoteId, vehicleName = vehicleName)
                "SECONDARY_ACTION" -> it.toAction(Action.Type.SECONDARY, parentId, id, externalId, brandId, poi, destinationPoi, date, taggingInfo, stopArea, linkParameters, engineType = engineType, askUserForSop = askUserForSop, quoteId = quoteId, vehicleName = vehicleName)
                "INFO_ACTION" -> it.toAction(Action.Type.TERTIARY, parentId, id, externalId, brandId, poi, destinationPoi, date, taggingInfo, stopArea, linkParameters, engineType = engineType, askUserForSop = askUserForSop, quoteId = quoteId, vehicleName = vehicleName)
                else -> null
            }
        } catch (throwable: Exception) {
            // Catches the exceptions thrown by `toAction`'s non-null assertions, logs them with
            // the offending response, and skips just that item.
            Timber.parser(ActionResponse::class.simpleName ?: "Unknown", it, Exception(throwable))
            null
        }
    }
}
//endregion
