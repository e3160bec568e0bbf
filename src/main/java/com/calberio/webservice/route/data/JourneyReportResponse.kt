/*
 * Converts a parsed journey-search response into core journey models: the result container, its
 * journeys, each journey's paths with their mode-specific details, and KPI values. Conversion runs
 * top-down. The container maps each journey, each journey maps its paths and fares, and each path
 * maps its indications, vehicle journey, sharing, rental and taxi details. The operator map is
 * passed down the whole way so operator ids can be resolved. Required fields are asserted with !!,
 * and list elements are converted one by one inside try/catch, so a malformed element is logged
 * through Timber.parser and dropped instead of failing its parent.
 */
package com.calberio.webservice.route.data

import android.util.Log
import com.calberio.log.Timber
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.journey.Journey
import com.calberio.model.core.data.journey.JourneysContainer
import com.calberio.model.core.data.journey.Kpi
import com.calberio.model.core.data.journey.KpiType
import com.calberio.model.core.data.journey.SubKpi
import com.calberio.model.core.data.journey.SubKpiType
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Code
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.transport.Transport
import com.calberio.webservice.actions.data.toPlaceTypeAction
import com.calberio.webservice.core.data.CodeResponse
import com.calberio.webservice.core.data.toCommercialModeIconName
import com.calberio.webservice.core.data.toDisruption
import com.calberio.webservice.core.data.toStopPoint
import com.calberio.webservice.core.data.msp.toOperatorModel
import com.`is`.android.sharedextensions.setNullIfBlank
import java.io.IOException

/**
 * Builds the container for one result. Each date prefers the ISO 8601 field and falls back to the
 * legacy field parsed with "yyyy-MM-dd'T'HH:mm". It also falls back when formatDateTime returns
 * null for the ISO value, because the elvis covers the whole chain. With neither field usable the
 * date is null. The from and to fields are not guarded here, so a missing endpoint throws out to
 * the caller.
 */
@Suppress("ComplexMethod")
internal fun JourneysResponse.Group.ResultJourney.toJourneysReportContainer(
    brands: Map<String, AppNetwork.Operator>,
): JourneysContainer {
    return JourneysContainer(
        id = journeysId.orEmpty(),
        nextStartDate = nextStartDateIso8601?.formatDateTime()
            ?: nextStartDate?.formatDateTime(pattern = "yyyy-MM-dd'T'HH:mm"),
        previousArrivalDate = previousArrivalDateIso8601?.formatDateTime()
            ?: previousArrivalDate?.formatDateTime(pattern = "yyyy-MM-dd'T'HH:mm"),
        from = from!!.toStopPoint(),
        to = to!!.toStopPoint(),
        journeys = journeys.mapNotNull {
            // A journey that fails to convert, for example because its id or CO2 value is missing,
            // is skipped. The container can therefore hold fewer journeys than the response, and
            // an empty input list gives an empty list.
            try {
                it.toJourneyReport(brands)
            } catch (e: Exception) {
                Timber.parser(
                    JourneysResponse.Group.ResultJourney.Journey::class.simpleName ?: "Unknown",
                    it,
                    Exception(e)
                )
                null
            }
        }
    )
}

/**
 * Converts one journey. The id, origin, both CO2 values and the start and arrival dates are
 * required. When an ISO date field is present, the inner !! makes an unparsable value throw
 * instead of falling back to the legacy "yyyy-MM-dd HH:mm:ss" field. Counts and times default to
 * 0, criterion to an empty string and score to Score(0). fareAvailability goes through valueOf, so
 * an unknown name throws and the caller drops the whole journey.
 */
@Suppress("ComplexMethod")
internal fun JourneysResponse.Group.ResultJourney.Journey.toJourneyReport(
    brands: Map<String, AppNetwork.Operator>,
): Journey {
    return Journey(
        id = id!!,
        origin = origin!!,
        realStartDateTime = realStartDateTimeIso8601?.let { it.formatDateTime()!! }
            ?: realstartdatetime!!.formatDateTime(pattern = "yyyy-MM-dd HH:mm:ss")!!,
        arrivalDateTime = arrivalDateTimeIso8601?.let { it.formatDateTime()!! }
            ?: arrivaldatetime!!.formatDateTime(pattern = "yyyy-MM-dd HH:mm:ss")!!,
        totalTime = totaltime ?: 0,
        totalTimeWalker = totaltimewalker ?: 0,
        totalDistanceWalker = totaldistancewalker ?: 0,
        co2 = co2!!,
        carCO2e = carco2!!,
        carPrice = carPrice,
        changesCount = changescount ?: 0,
        criterion = criterion ?: "",
        score = score?.value?.let { Journey.Score(it) } ?: Journey.Score(0),
        fareAvailability = fareAvailability?.let { Journey.FareAvailability.valueOf(it) },
        paths = paths.mapNotNull { pathResponse ->
            try {
                // ridesharingOperator is resolved on the journey and handed to every path, so each
                // path can look up its ridesharing operator in brands.
                pathResponse.toPathReport(brands, ridesharingOperator)
            } catch (e: Exception) {
                // A failed path is dropped on its own, so a journey may keep fewer paths, or none,
                // without failing.
                Timber.parser(Journey.Path::class.simpleName ?: "Unknown", pathResponse, Exception(e))
                null
            }
        },
        totalCost = totalcost ?: 0,
        fareInformations = fareinformations.mapNotNull {
            try {
                // A fare needs a ticket whose name is still non-null after setNullIfBlank, plus a
                // cost. Currency defaults to "EUR" and isTransitPass to false.
                Journey.FareInformation(
                    name = it.ticket?.name.setNullIfBlank()!!,
                    cost = it.ticket!!.cost!!,
                    currency = it.ticket!!.currency ?: "EUR",
                    isTransitPass = it.ticket?.isTransitPass() ?: false,
                    actions = it.ticket!!.actions.toPlaceTypeAction()
                )
            } catch (e: Exception) {
                Timber.parser(
                    Journey.FareInformation::class.simpleName ?: "Unknown",
                    it,
                    Exception(e)
                )
                null
            }
        },
        pricing = pricing?.runCatching {
            // Pricing is built only when the pricing object exists. runCatching turns any failure
            // inside it into a null pricing while keeping the journey; such failures include a
            // missing totalcost, an unknown fareAvailability or fareSubscriptionCoverage name, or
            // incomplete pricing information. Inside the block, names such as totalcost and
            // fareinformations resolve against the pricing object first and only then against the
            // journey. The currency comes from the first fare, or is "EUR" when there are no fares
            // or the first one has none.
            Journey.Pricing(
                totalCost = totalcost!!,
                currency = fareinformations.firstOrNull()?.ticket?.currency ?: "EUR",
                fareAvailability = fareAvailability?.let { Journey.FareAvailability.valueOf(it) },
                fareInformations = fareinformations.mapNotNull {
                    try {
                        // Follows the same rules as the journey-level fares; a fare that fails
                        // here is dropped without failing the pricing.
                        Journey.FareInformation(
                            name = it.ticket?.name.setNullIfBlank()!!,
                            cost = it.ticket!!.cost!!,
                            currency = it.ticket!!.currency ?: "EUR",
                            isTransitPass = it.ticket!!.isTransitPass() ?: false,
                            actions = it.ticket!!.actions.toPlaceTypeAction()
                        )
                    } catch (e: Exception) {
                        Timber.parser(
                            Journey.FareInformation::class.simpleName ?: "Unknown",
                            it,
                            Exception(e)
                        )
                        null
                    }
                },
                pricingInformation = pricingInformation?.run {
                    // Pricing information needs a title and a description. The link is optional,
                    // but when it is present both url and label are required, otherwise the whole
                    // pricing becomes null.
                    Journey.PricingInformation(
                        title = title!!,
                        description = description!!,
                        link = link?.run {
                            Journey.PricingInformation.Link(
                                url = url!!,
                                label = label!!
                            )
                        }
                    )
                },
                fareSubscriptionCoverage = fareSubscriptionCoverage?.let { Journey.FareSubscriptionCoverage.valueOf(it) },
                fareLabels = fareLabels,
                displayFareDetails = displayFareDetails
            )
        }?.getOrNull(),
        summaryCode = summaryCode
    )
}

/**
 * Converts one path. The mode must map through Transport.from, dates follow the same ISO-first
 * rule as journeys, and start, end and waittime are required. Missing numbers default to 0 or 0.0,
 * and missing indication or shape lists become empty. A cost of -1 becomes a null price, while any
 * other value, null included, passes through unchanged. Each optional detail block is built only
 * when present, and its operator is looked up in brands by id. Most lookups can yield null, but
 * free-floating vehicles require a match.
 */
@Suppress("ComplexMethod")
private fun JourneysResponse.Group.ResultJourney.Journey.Path.toPathReport(
    brands: Map<String, AppNetwork.Operator>,
    ridesharingOperator: String?
): Journey.Path {
    return Journey.Path(
        type = Transport.from(mode!!)!!,
        startDateTime = startDateTimeIso8601?.let { it.formatDateTime()!! }
            ?: startdatetime!!.formatDateTime(pattern = "yyyy-MM-dd HH:mm:ss")!!,
        arrivalDateTime = arrivalDateTimeIso8601?.let { it.formatDateTime()!! }
            ?: arrivaldatetime!!.formatDateTime(pattern = "yyyy-MM-dd HH:mm:ss")!!,
        score = score?.value?.let { Journey.Score(it) } ?: Journey.Score(0),
        origin = origin.orEmpty(),
        duration = duration ?: 0,
        distance = distance ?: 0.0,
        commuteTime = commutetime ?: 0,
        to = end!!.toStopPoint(),
        indications = indications?.mapNotNull {
            // An indication needs distance, duration and both start coordinates; missing
            // instruction text or icon become empty strings.
            try {
                Journey.Path.Indication(
                    length = it.distance!!,
                    duration = it.duration!!,
                    startPoint = LatLng(it.latStart!!, it.lonStart!!),
                    direction = it.instruction ?: "",
                    maneuver = it.icon ?: "",
                )
            } catch (e: Exception) {
                Timber.parser(
                    Journey.Path.Indication::class.simpleName ?: "Unknown",
                    it,
                    Exception(e)
                )
                null
            }
        } ?: listOf(),
        shapes = shapes ?: listOf(),
        from = start!!.toStopPoint(),
        vehicleJourney = vehiclejourney?.run vehicleJourney@{
            // The vehicleJourney label lets the line block reach the vehicle journey's own color
            // fields past the line receiver.
            Journey.Path.VehicleJourney(
                id = id,
                line = line!!.run {
                    // A line needs operatorId, id, sName and a mode accepted by
                    // Modes.fromEnumNullable. When neither the line nor the vehicle journey has a
                    // color, "000000" is used. textColor has no fixed default and can stay null.
                    Line(
                        operatorId = operatorId!!,
                        id = id!!,
                        sName = sName!!,
                        lName = lName,
                        imageTimestamp = imageTimestamp,
                        imageName = imageName,
                        mode = Modes.fromEnumNullable(mode!!)!!,
                        commercialModeIconName = commercialMode?.toCommercialModeIconName(),
                        // Line colors fall back to the vehicle journey ones
                        color = color ?: this@vehicleJourney.color ?: "000000",
                        textColor = textColor ?: this@vehicleJourney.textColor,
                        scheduleSearchModes = scheduleSearchModes,
                        favoriteModes = favoriteModes,
                        codes = codes.mapNotNull {
                            // A code missing its type or value is dropped without failing the
                            // line.
                            try {
                                Code(
                                    type = it.type!!,
                                    value = it.value!!,
                                )
                            } catch (e: Exception) {
                                Timber.parser(CodeResponse::class.simpleName ?: "Unknown", it, Exception(e))
                                null
                            }
                        },
                        hasTwitter = hasTwitter ?: false,
                        recap = disruptions?.toDisruption(),
                    )
                },
                destinationDisplay = destinationdisplay,
                direction = direction,
                destinationId = destinationId
            )
        },
        freeFloatingVehicleInformation = freeFloatingVehicleInformation?.run {
            // A check-out vehicle needs an id, a name, a recognised mode and an operatorId that is
            // present in brands. An unknown operator throws and drops the whole path.
            Journey.Path.FreeFloatingVehicleInformation(
                id = id!!,
                name = name!!,
                mode = Modes.fromEnumNullable(mode)!!,
                operator = brands[operatorId]!!
            )
        },
        freeFloatingVehicleInformationCheckIn = freeFloatingVehicleInformationCheckIn?.run {
            // The check-in vehicle follows the same rules, so it can independently drop the path
            // too.
            Journey.Path.FreeFloatingVehicleInformation(
                id = id!!,
                name = name!!,
                mode = Modes.fromEnumNullable(mode)!!,
                operator = brands[operatorId]!!
            )
        },
        rideHailingInformation = rideHailingInformation?.run {
            // The operator comes from the fleet info through toOperatorModel when available, then
            // from brands, and can end up null.
            Journey.Path.RideHailingInformation(
                id = id,
                serviceName = serviceName,
                waitingTime = waitingTime,
                operator = fleetInfo?.toOperatorModel() ?: brands[operatorId]
            )
        },
        vtcInformation = vtcInformation?.run {
            Journey.Path.VtcInformation(
                serviceName = serviceName,
                waitingTime = waitingTime,
                nbSeats = nbSeats,
                bookingLink = bookingLink,
                operator = brands[operatorId]
            )
        },
        carrental = carrental?.run {
            // A rental without an id becomes null instead of failing, because return@run null
            // leaves the block early. With an id present, category, brand and model become
            // required.
            Journey.Path.CarRental(
                id = id ?: return@run null,
                category = category!!,
                brand = brand!!,
                model = model!!,
                limitStartTime = limitStartTime,
                operator = brands[operatorId]
            )
        },
        carRentalStation = carRentalStation?.run {
            Journey.Path.CarRentalStation(
                id = id,
                operator = brands[operatorId]
            )
        },
        bikesharingstation = bikesharingstation?.run {
            Journey.Path.BikeSharingStation(
                id = id,
                name = name,
                operator = brands[operatorId],
                chance = chance?.run {
                    Journey.Path.BikeSharingStationChance(
                        date = date,
                        bikes = bikes,
                        stands = stands,
                        origin = origin
                    )
                }
            )
        },
        kickScooterStation = kickScooterStation?.run {
            Journey.Path.KickScooterStation(
                id = id,
                name = name,
                operator = brands[operatorId],
            )
        },
        ridesharing = userjourneys.takeUnless { it.isNullOrEmpty() }?.get(0)?.run {
            // Only the first user journey is used, and only when the list is non-null and
            // non-empty. lowerLabel uses the path's origin through the function label, since the
            // user journey receiver would otherwise shadow origin. fromLatitude and toLatitude
            // receive the addressId values.
            Journey.Path.Ridesharing(
                id = id,
                placesAvailability = vehicle.placesAvailability,
                availableSeats = vehicle.availableSeats,
                lowerLabel = this@toPathReport.origin.orEmpty(),
                operator = brands[ridesharingOperator],
                alias = user.alias,
                imageUrl = user.imageUrl,
                ridesharingmode = ridesharingmode,
                departure = departure,
                fromLatitude = from.addressId,
                toLatitude = to.addressId,
            )
        },
        ridesharingads = ridesharingads?.firstOrNull()?.run {
            // Only the first ad is used. A missing user or alias throws, and because this block is
            // unguarded the whole path is dropped.
            Journey.Path.RidesharingAd(
                id = id,
                alias = user?.alias!!,
                imageUrl = user?.imageUrl
            )
        },
        rideSharingParkWrapper = runCatching {
            // This is the only detail block wrapped in runCatching. Missing access, car path
            // fields or park id, name or coordinates yield a null wrapper while the path survives.
            // Within the park, capacity defaults to -1 and city to an empty string.
            rideSharingPark?.run {
                Journey.Path.RideSharingParkWrapper(
                    access = access!!,
                    carPath = carPath!!.run {
                        Journey.Path.RideSharingParkWrapper.CarPath(
                            mode = Modes.fromEnumNullable(mode)!!,
                            shape = shape!!,
                            origin = origin!!
                        )
                    },
                    rideSharingPark = rideSharingPark!!.run {
                        Journey.Path.RideSharingParkWrapper.RideSharingPark(
                            id = id!!,
                            operatorId = operatorId,
                            name = name!!,
                            latitude = lat!!,
                            longitude = lon!!,
                            city = city ?: "",
                            capacity = capacity ?: -1,
                            actions = this.actions.toPlaceTypeAction()
                        )
                    }
                )
            }
        }.also {
            // The failure is logged only at debug level, and the exception itself is discarded.
            if (it.isFailure) {
                Log.d("JourneysRes", "Could not convert into a ride sharing park, missing info")
            }
        }.getOrNull(),
        parking = parking?.run {
            // The operator key is read from parkingChild rather than from the parking object
            // itself.
            Journey.Path.Parking(
                id = id,
                operator = brands[parkingChild.operatorId]
            )
        },
        waitTime = waittime!!,
        price = if (cost == -1) null else cost,
        disruptions = disruptions?.mapNotNull {
            // A disruption needs a title and a message. When the response has no disruptions the
            // list stays null, whereas missing indications default to an empty list.
            try {
                Journey.Path.Disruption(
                    id = it.id,
                    title = it.title!!,
                    category = it.category,
                    criticity = it.criticity,
                    message = it.message!!,
                )
            } catch (e: Exception) {
                Timber.parser(Journey.Path.Disruption::class.simpleName ?: "Unknown", it, Exception(e))
                null
            }
        },
        taxiRide = taxiRides?.run {
            // Rides are kept one by one, and a ride that throws while being built, driver
            // included, is dropped. The min and max times pass through as they are.
            Journey.Path.Taxi(
                maxTime = maxTime,
                minTime = minTime,
                rides = rides.mapNotNull {
                    try {
                        Journey.Path.Taxi.Ride(
                            carDuration = it.carDuration,
                            driver = it.driver.run {
                                Journey.Path.Taxi.Driver(
                                    association = association,
                                    city = city,
                                    name = name,
                                    phoneNumber = phoneNumber
                                )
                            },
                            waitDuration = it.waitDuration
                        )
                    } catch (e: Exception) {
                        Timber.parser(Journey.Path.Taxi.Ride::class.simpleName ?: "Unknown", it, Exception(e))
                        null
                    }
                }
            )
        },
        via = via?.run {
            // A via needs a name, but its code may be null.
            Journey.Path.Via(
                code = code,
                name = name!!
            )
        }
    )
}

/**
 * Only the three listed KPI type strings are accepted; any other value throws IOException. toModel
 * calls this unguarded, so the exception reaches its caller.
 */
private fun String.toKpiType(): KpiType {
    return when (this) {
        "KPI_TYPE_NUMBER" -> KpiType.NUMBER
        "KPI_TYPE_COST" -> KpiType.COST
        "KPI_TYPE_CO2" -> KpiType.CO2
        else -> throw IOException()
    }
}

/**
 * Only the car CO2 and car cost strings are accepted. Any other value throws IOException, which
 * toModel catches per entry, so that sub-KPI is skipped.
 */
private fun String.toSubKpiType(): SubKpiType {
    return when (this) {
        "KPI_TYPE_CAR_CO2" -> SubKpiType.CAR_CO2
        "KPI_TYPE_CAR_COST" -> SubKpiType.CAR_PRICE
        else -> throw IOException()
    }
}

/**
 * Builds a KPI that requires type, title, value and unit. Of the sub-KPIs that convert, only the
 * first is kept, so subKpi is null when none are valid. For example, entries [unknown type,
 * KPI_TYPE_CAR_CO2] skip the first and keep the CAR_CO2 sub-KPI.
 */
fun KpiResponse.toModel(): Kpi {
    return Kpi(
        type = type!!.toKpiType(),
        title = title!!,
        value = value!!,
        unit = unit!!,
        subKpi = subKpi
            .mapNotNull {
                try {
                    SubKpi(
                        type = it.type!!.toSubKpiType(),
                        value = it.value!!
                    )
                } catch (e: Exception) {
                    Timber.parser(KpiResponse::class.simpleName ?: "Unknown", it, Exception(e))
                    null
                }
            }
            .firstOrNull(),
    )
}
