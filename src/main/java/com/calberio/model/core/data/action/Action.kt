/*
 * Models the server's action buttons as a closed hierarchy: every concrete action is a data class
 * under one of five sealed families (Core, Maas, RideSharing, Idfm, MaasPro). Each one carries the
 * shared type, enabled and labelRes values plus its own payload. Because the families are sealed,
 * a when expression over Action or over a family can be exhaustive, and adding a subclass makes it
 * fail to compile until the new case is handled. Actions tied to an operator also implement
 * WithOperator, so brandId can be read without knowing the concrete class, though in some of them
 * it is nullable.
 */
package com.calberio.model.core.data.action

import androidx.annotation.StringRes
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.Poi

/**
 * An action button offered by the server (around me details, roadmap, rocket cards, shortcuts).
 *
 * @property type where the button is shown
 * @property enabled whether the button can be pressed
 * @property labelRes string resource of the button's label
 */
sealed class Action {
    abstract val type: Type
    /**
     * Only a flag; a disabled action still holds its full payload.
     */
    abstract val enabled: Boolean
    /**
     * Marks the getter as returning a string resource id so lint can check its uses; the MaasPro
     * actions implement it with a getter over their resId.
     */
    @get:StringRes
    abstract val labelRes: Int

    /**
     * Adding a constant breaks every exhaustive when over Type until the new case is handled.
     */
    enum class Type {
        PRIMARY,
        SECONDARY,
        TERTIARY
    }

    /**
     * Four station views and WebExternalDisplay implement WithOperator;
     * ChargingStationDetailedView and the remaining Core actions do not.
     */
    sealed class Core : Action() {

        /**
         * Requires a non-null Poi, unlike the station views. GoFromLocation has the same fields,
         * so only the class tells the two apart, and equals never matches across them.
         */
        data class GoToLocation(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            val poi: Poi,
            val taggingInfo: TaggingInfo?
        ) : Core()

        data class GoFromLocation(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            val poi: Poi,
            val taggingInfo: TaggingInfo?
        ) : Core()

        /**
         * Keyed by parentId with a required brandId; date is an optional string that is carried as
         * is and not parsed here.
         */
        data class CarStationDetailedView(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            val parentId: String,
            override val brandId: String,
            val poi: Poi?,
            val date: String?,
            val taggingInfo: TaggingInfo?
        ) : Core(), WithOperator

        /**
         * Same shape as CarStationDetailedView, but keyed by stationId instead of parentId.
         */
        data class CarSharingStationMapDetailedView(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            val stationId: String,
            override val brandId: String,
            val poi: Poi?,
            val date: String?,
            val taggingInfo: TaggingInfo?
        ) : Core(), WithOperator

        /**
         * Has no brandId and no taggingInfo, so it is the only station view here that is neither a
         * WithOperator nor tagged.
         */
        data class ChargingStationDetailedView(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            val parentId: String,
            val poi: Poi?,
            val date: String?
        ) : Core()

        /**
         * Unlike the car views, it has no date. BikeStationDetailedView has exactly the same
         * fields.
         */
        data class KickScooterStationDetailedView(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            val parentId: String,
            override val brandId: String,
            val poi: Poi?,
            val taggingInfo: TaggingInfo?
        ) : Core(), WithOperator

        data class BikeStationDetailedView(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            val parentId: String,
            override val brandId: String,
            val poi: Poi?,
            val taggingInfo: TaggingInfo?
        ) : Core(), WithOperator

        /**
         * Holds just a URI string, which nothing here validates. Deeplink has the same fields, so
         * only the class distinguishes them.
         */
        data class WebViewDisplay(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            val uri: String
        ) : Core()

        /**
         * The only Core action whose brandId is nullable, so code reading it through WithOperator
         * must handle null.
         */
        data class WebExternalDisplay(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            val uri: String,
            val taggingInfo: TaggingInfo?,
            override val brandId: String?
        ) : Core(), WithOperator

        data class Deeplink(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            val uri: String
        ) : Core()

        /**
         * phoneNumber is nullable, so the button can exist without a number.
         */
        data class ContactMsp(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            val phoneNumber: String?
        ) : Core()

        /**
         * Takes the stop area's action form instead of a whole Place.
         */
        data class OpenTimeSheets(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            val stopArea: Place.StopArea.StopAreaAction
        ) : Core()

        /**
         * Has no payload beyond the common fields; two instances with equal type, enabled and
         * labelRes are equal. BuyTicket has the same shape.
         */
        data class SelectSchedules(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int
        ) : Core()

        data class BuyTicket(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int
        ) : Core()

        /**
         * Filters on one attribute key with a list of values; the type allows that list to be
         * empty.
         */
        data class BuyTicketWithFilter(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            val attributeKey: String,
            val attributeValues: List<String>
        ) : Core()

        /**
         * A single-value filter plus one origin and destination, each given as an id and a name.
         */
        data class BuyTicketOD(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            val attributeKey: String,
            val attributeValue: String,
            val departureId: String,
            val departureName: String,
            val arrivalId: String,
            val arrivalName: String
        ) : Core()

        /**
         * Several origin and destination pairs at once. Each OD has an optional subNetworkId,
         * while subNetworkIds is a separate list that nothing here ties to ods.
         */
        data class BuyTickets(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            val ods: List<OD>,
            val subNetworkIds: List<String>
        ) : Core() {
            /** An origin-destination ticket of a sub-network. */
            data class OD(
                val subNetworkId: String?,
                val departureId: String,
                val departureName: String,
                val arrivalId: String,
                val arrivalName: String
            )
        }
    }

    /**
     * Most Maas actions implement WithOperator; the bookings list, the three forms and the two QR
     * code actions do not.
     */
    sealed class Maas : Action() {

        /**
         * Every auth field is a nullable string, and the class does not check that they are set
         * together.
         */
        data class LinkProvider(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            override val brandId: String,
            val authUrl: String?,
            val redirectUrl: String?,
            val signupEndUrl: String?,
            val verifierCode: String?,
            val authFlow: String?,
            val authScheme: String?
        ) : Maas(), WithOperator

        data class ActivateProvider(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            override val brandId: String
        ) : Maas(), WithOperator

        /**
         * Carries taggingInfo, unlike LinkProvider and ActivateProvider.
         */
        data class UnlinkProvider(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            override val brandId: String,
            val taggingInfo: TaggingInfo?
        ) : Maas(), WithOperator

        data class MspDetails(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            override val brandId: String
        ) : Maas(), WithOperator

        /**
         * The constructor starts with labelRes, unlike most actions, so positional calls must
         * follow this order.
         */
        data class DisplayBookings(
            override val labelRes: Int,
            override val type: Type,
            override val enabled: Boolean
        ) : Maas()

        /**
         * The constructor starts with brandId, and that brandId is nullable.
         */
        data class MspServiceManagement(
            override val brandId: String?,
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int
        ) : Maas(), WithOperator

        /**
         * The required id and brandId are the only payload. DownloadInvoice has identical fields,
         * so the class alone tells them apart.
         */
        data class CancelBooking(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            override val brandId: String,
            val id: String
        ) : Maas(), WithOperator

        data class DownloadInvoice(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            override val brandId: String,
            val id: String
        ) : Maas(), WithOperator

        /**
         * Has no brandId, so it is not a WithOperator.
         */
        data class CarSharingForm(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            val poi: Poi?,
            val taggingInfo: TaggingInfo?
        ) : Maas()

        /**
         * Has no payload; RideSharingForm has the same fields.
         */
        data class RideHailingForm(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int
        ) : Maas()

        data class RideSharingForm(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int
        ) : Maas()

        /**
         * brandId and companyId are required, while vehicleId, engineType and mandatoryQuoteId may
         * be null.
         */
        data class BookThisCar(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            override val brandId: String,
            val companyId: String,
            val vehicleId: String?,
            val poi: Poi?,
            val taggingInfo: TaggingInfo?,
            val engineType: String?,
            val mandatoryQuoteId: String?
        ) : Maas(), WithOperator

        /**
         * Holds an origin poi and a destinationPoi, both nullable, and a nullable brandId.
         */
        data class SpecifyRidehailingAddress(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            override val brandId: String?,
            val poi: Poi?,
            val destinationPoi: Poi?,
            val date: String?
        ) : Maas(), WithOperator

        /**
         * id comes before brandId in the constructor; ReturnWithCodeWebservice drops the id.
         */
        data class ReturnWebservice(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            val id: String,
            override val brandId: String
        ) : Maas(), WithOperator

        data class ReturnWithCodeWebservice(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            override val brandId: String
        ) : Maas(), WithOperator

        /**
         * Same fields and order as ReturnWebservice.
         */
        data class LockWebservice(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            val id: String,
            override val brandId: String
        ) : Maas(), WithOperator

        /**
         * Carries an optional vehicleName instead of an id.
         */
        data class LockWithCodeWebservice(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            override val brandId: String,
            val vehicleName: String?
        ) : Maas(), WithOperator

        /**
         * Unlocks (starts the usage of) a vehicle through the operator's web service.
         * @property withQuote the usage needs the price quote to be accepted first
         */
        data class UsageWebservice(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            val id: String,
            override val brandId: String,
            val vehicleId: String?,
            val poi: Poi?,
            val taggingInfo: TaggingInfo?,
            val sourceOfPayment: String?,
            val quoteId: String?,
            val askUserForSop: Boolean,
            val withQuote: Boolean
        ) : Maas(), WithOperator

        /**
         * The code-based variant has no id, vehicle or quote, but keeps askUserForSop.
         */
        data class UsageWithCodeWebservice(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            override val brandId: String,
            val askUserForSop: Boolean,
            val vehicleName: String?
        ) : Maas(), WithOperator

        /**
         * Has no brandId; poi and taggingInfo are its only payload.
         */
        data class UsageWithQrCode(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            val poi: Poi?,
            val taggingInfo: TaggingInfo?
        ) : Maas()

        /** Looks up the vehicles behind a scanned QR code. */
        data class QrCodeVehiclesWebService(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            val qrCode: String
        ) : Maas()

        /** Books a taxi ride through the operator's web service. */
        data class MaasUsageTaxiWebservice(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            override val brandId: String,
            val quoteId: String?
        ) : Maas(), WithOperator
    }

    /**
     * RideSharing actions identify items by plain id strings, and none of them implements
     * WithOperator.
     */
    sealed class RideSharing : Action() {

        /**
         * BookTrip and ShowTrip have identical fields, and all three ids are required.
         */
        data class BookTrip(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            val poiId: String,
            val parentId: String,
            val id: String
        ) : RideSharing()

        data class ShowTrip(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            val poiId: String,
            val parentId: String,
            val id: String
        ) : RideSharing()

        /**
         * Requires a full Poi, whereas the trip actions carry only a poiId.
         */
        data class CreateTrip(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            val parentId: String,
            val poi: Poi
        ) : RideSharing()
    }

    /**
     * VelibPurchase is the only Idfm action that implements WithOperator.
     */
    sealed class Idfm : Action() {

        data class SelectTicketing(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int
        ) : Idfm()

        data class VelibPurchase(
            override val type: Type,
            override val enabled: Boolean,
            override val labelRes: Int,
            override val brandId: String
        ) : Idfm(), WithOperator
    }

    /**
     * MaasPro actions store the label as resId and expose it through labelRes.
     */
    sealed class MaasPro : Action() {

        /**
         * Starts the expense flow.
         * @property possibleServices the partners an expense can be declared for
         */
        data class AddExpense(
            override val type: Type,
            override val enabled: Boolean,
            val resId: Int,
            val possibleServices: List<AppNetwork.Partner>
        ) : MaasPro() {
            /**
             * A getter, not a stored field, so labelRes always equals resId; for example, resId 42
             * gives labelRes 42. Only resId takes part in equals and copy.
             */
            override val labelRes: Int get() = resId
            /**
             * An alias for possibleServices that returns the same list rather than a copy.
             */
            val possiblePartners: List<AppNetwork.Partner> get() = possibleServices
        }

        data class ModifyBikeAllowance(
            override val type: Type,
            override val enabled: Boolean,
            val resId: Int
        ) : MaasPro() {
            /**
             * Same getter pattern as AddExpense: labelRes mirrors resId.
             */
            override val labelRes: Int get() = resId
        }

        data class ShowBikeAllowanceHistory(
            override val type: Type,
            override val enabled: Boolean,
            val resId: Int
        ) : MaasPro() {
            /**
             * Same getter pattern: labelRes mirrors resId.
             */
            override val labelRes: Int get() = resId
        }
    }
}
