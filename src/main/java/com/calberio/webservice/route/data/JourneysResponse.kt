/*
 * Converts a parsed journey-search web-service response into the app's journey model, starting
 * from toGroupsContainer and going down through groups, result containers, journeys, and then each
 * journey's paths. One brands map, keyed by operator id, is passed down unchanged and is only
 * read, to attach an Operator wherever a block carries an operator id. Each timestamp is read from
 * its ISO 8601 field when present, and otherwise from a legacy field with a different pattern.
 * Pricing, the ride-sharing park and via are built inside runCatching, so a failure in them leaves
 * only that field null. Fare entries are filtered through attemptTakeTicket before they are
 * mapped.
 */
package com.calberio.webservice.route.data

import android.util.Log
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.journey.Journey
import com.calberio.model.core.data.journey.Journey.FareAvailability
import com.calberio.model.core.data.journey.Journey.FareInformation
import com.calberio.model.core.data.journey.Journey.FareSubscriptionCoverage
import com.calberio.model.core.data.journey.Journey.Path
import com.calberio.model.core.data.journey.Journey.Pricing
import com.calberio.model.core.data.journey.Journey.PricingInformation
import com.calberio.model.core.data.journey.Journey.Score
import com.calberio.model.core.data.journey.JourneyError
import com.calberio.model.core.data.journey.JourneyGroup
import com.calberio.model.core.data.journey.JourneyGroupsContainer
import com.calberio.model.core.data.journey.JourneysContainer
import com.calberio.model.core.data.network.AppNetwork.Operator
import com.calberio.model.core.data.transport.Code
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.transport.Transport
import com.calberio.webservice.actions.data.toPlaceTypeAction
import com.calberio.webservice.core.data.toCommercialModeIconName
import com.calberio.webservice.core.data.toDisruption
import com.calberio.webservice.core.data.toStopPoint
import com.calberio.webservice.core.data.msp.toOperatorModel
import com.`is`.android.sharedextensions.setNullIfBlank
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Default pattern for formatDateTime, used for every field suffixed Iso8601. The Z letter expects
 * a numeric RFC 822 offset such as +0100 after the seconds.
 */
const val ISO_8601_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ"
/**
 * Fallback pattern for the legacy journey and path timestamps: a space separates date and time,
 * and there are seconds but no offset, so the text is read in the default time zone.
 */
const val JOURNEY_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss"
/**
 * Fallback pattern for the container's legacy next and previous dates: minute precision with a
 * literal T and no seconds or offset.
 */
const val JOURNEYS_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm"

/**
 * A new SimpleDateFormat is built on every call, so no formatter instance is shared between
 * callers. parse reads from the start of the string and ignores any trailing text. It throws
 * ParseException when the start does not match the pattern.
 */
fun formatDateTime(date: String, pattern: String = ISO_8601_PATTERN) =
    SimpleDateFormat(pattern, Locale.getDefault()).parse(date)

/**
 * Entry point of the conversion. Groups and top-level errors are mapped separately, and
 * estimatedResults is copied as is.
 */
fun JourneysResponse.toGroupsContainer(
    brands: Map<String, Operator>
) = JourneyGroupsContainer(
        groups = groups.mapNotNullSafe {
            // The same brands map reaches every journey below this group.
            it.toGroup(brands)
        },
        errors = errors.mapNotNullSafe { it.toError() },
        estimatedResults = estimatedResults
    )

/**
 * A group with no display flag is treated as not displayed (false).
 */
private fun JourneysResponse.Group.toGroup(
    brands: Map<String, Operator>
) = JourneyGroup(
        name = name,
        display = display ?: false,
        result = results.toJourneysContainer(brands),
        errors = errors.mapNotNullSafe { it.toError() }
    )

/**
 * The next-start and previous-arrival dates are passed by position after id. Each one prefers its
 * ISO field, then tries the legacy field with JOURNEYS_DATE_PATTERN, and is null when both are
 * absent.
 */
private fun JourneysResponse.Group.ResultJourney.toJourneysContainer(
    brands: Map<String, Operator>
) = JourneysContainer(
        id = journeysId.require(),
        nextStartDateIso8601?.let { formatDateTime(it) }
            ?: nextStartDate?.let { formatDateTime(it, JOURNEYS_DATE_PATTERN) },
        previousArrivalDateIso8601?.let { formatDateTime(it) }
            ?: previousArrivalDate?.let { formatDateTime(it, JOURNEYS_DATE_PATTERN) },
        from = from?.toStopPoint().require(),
        to = to?.toStopPoint().require(),
        journeys = journeys.mapNotNullSafe {
            it.toJourney(brands)
        },
    )

/**
 * Code, type and message are each passed through require(), for both top-level and group-level
 * errors.
 */
private fun JourneysResponse.Error.toError() = JourneyError(
        code = code.require(),
        type = type.require(),
        message = message.require()
    )

/**
 * Builds one Journey and all of its paths. Journey-level start and arrival times follow the same
 * order as path times: the ISO field first, else the lowercase legacy field parsed with
 * JOURNEY_DATE_PATTERN. ridesharingOperator is read here at journey level and used by every path's
 * ridesharing block.
 */
@Suppress("LongMethod")
fun JourneysResponse.Group.ResultJourney.Journey.toJourney(
    brands: Map<String, Operator>
) = Journey(
        id = id.require(),
        origin = origin.require(),
        realStartDateTime = realStartDateTimeIso8601?.let { formatDateTime(it).require() }
            ?: formatDateTime(realstartdatetime.require(), JOURNEY_DATE_PATTERN).require(),
        arrivalDateTime = arrivalDateTimeIso8601?.let { formatDateTime(it).require() }
            ?: formatDateTime(arrivaldatetime.require(), JOURNEY_DATE_PATTERN).require(),
        co2 = co2.require(),
        carCO2e = carco2.require(),
        carPrice = carPrice,
        changesCount = changescount.require(),
        criterion = criterion.require(),
        paths = paths.mapNotNullSafe { path ->
            path.run {
                // The transport type comes from Transport.from applied to the path's mode. The
                // path's start and arrival times use the same ISO-first fallback as the journey's.
                Path(
                    type = mode.require().run { Transport.from(this) }.require(),
                    startDateTime = startDateTimeIso8601?.let { formatDateTime(it).require() }
                        ?: formatDateTime(startdatetime.require(), JOURNEY_DATE_PATTERN).require(),
                    arrivalDateTime = arrivalDateTimeIso8601?.let { formatDateTime(it).require() }
                        ?: formatDateTime(arrivaldatetime.require(), JOURNEY_DATE_PATTERN).require(),
                    score = Score(score.require().value.require()),
                    origin = origin.require(),
                    duration = duration.require(),
                    distance = distance.require(),
                    commuteTime = commutetime.require(),
                    to = end?.toStopPoint().require(),
                    indications = indications.mapNotNullSafe {
                        // A missing instruction or icon becomes an empty string rather than null.
                        // The start point is built from latStart and lonStart, both through
                        // require().
                        Path.Indication(
                            length = it.distance.require(),
                            duration = it.duration.require(),
                            direction = it.instruction.orEmpty(),
                            startPoint = LatLng(it.latStart.require(), it.lonStart.require()),
                            maneuver = it.icon.orEmpty()
                        )
                    },
                    shapes = shapes ?: emptyList(),
                    from = start?.toStopPoint().require(),
                    vehicleJourney = vehiclejourney?.run journey@{
                        // The journey@ label lets the Line block below reach the vehicle journey's
                        // own color and textColor while its receiver is the line. Example: a line
                        // color of null with a vehicle journey color of FF0000 gives FF0000, and
                        // if both are null the result is 000000.
                        Path.VehicleJourney(
                            id = id,
                            destinationDisplay = destinationdisplay,
                            direction = direction,
                            destinationId = destinationId,
                            line = line.require().run {
                                // Inside this run, unqualified names resolve to the line's fields
                                // first. This is why the vehicle journey's fields need the
                                // journey@ qualifier.
                                Line(
                                    id = id.require(),
                                    color = color ?: this@journey.color ?: "000000",
                                    operatorId = operatorId.require(),
                                    mode = Modes.fromEnumNullable(mode.require()).require(),
                                    favoriteModes = favoriteModes,
                                    codes = codes.mapNotNullSafe {
                                        // Each code keeps its type and value pair.
                                        Code(it.type.require(), it.value.require())
                                    },
                                    scheduleSearchModes = scheduleSearchModes,
                                    lName = lName,
                                    sName = sName.require(),
                                    // if commercialMode key is missing, badge doesn't need to appear
                                    commercialModeIconName = commercialMode?.toCommercialModeIconName(),
                                    textColor = textColor.require { this@journey.textColor },
                                    imageTimestamp = imageTimestamp,
                                    imageName = imageName,
                                    hasTwitter = hasTwitter.require { false },
                                    recap = disruptions?.toDisruption()
                                )
                            },
                        )
                    },
                    freeFloatingVehicleInformation = freeFloatingVehicleInformation?.run {
                        // The operator is looked up in brands by operatorId and passed through
                        // require(). An id that is missing from the map gives a null lookup before
                        // that call.
                        Path.FreeFloatingVehicleInformation(
                            id = id.require(),
                            mode = Modes.fromEnumNullable(mode).require(),
                            name = name,
                            operator = brands[operatorId].require()
                        )
                    },
                    freeFloatingVehicleInformationCheckIn = freeFloatingVehicleInformationCheckIn?.run {
                        // Built exactly like freeFloatingVehicleInformation above, but from the
                        // check-in block.
                        Path.FreeFloatingVehicleInformation(
                            id = id.require(),
                            mode = Modes.fromEnumNullable(mode).require(),
                            name = name,
                            operator = brands[operatorId].require()
                        )
                    },
                    rideHailingInformation = rideHailingInformation?.run {
                        // The operator converted from fleetInfo takes precedence. Only when
                        // fleetInfo is null is brands consulted, and the result stays null if
                        // operatorId is not a key there.
                        Path.RideHailingInformation(
                            id = id,
                            operator = fleetInfo?.toOperatorModel() ?: brands[operatorId],
                            serviceName = serviceName,
                            waitingTime = waitingTime
                        )
                    },
                    vtcInformation = vtcInformation?.run {
                        // The operator here, and in the rental, station, scooter and parking
                        // blocks below, is a plain brands lookup that may be null.
                        Path.VtcInformation(
                            operator = brands[operatorId],
                            serviceName = serviceName,
                            waitingTime = waitingTime,
                            bookingLink = bookingLink,
                            nbSeats = nbSeats
                        )
                    },
                    carrental = carrental?.run {
                        // A car rental is produced only when its id is non-null. A rental block
                        // without an id gives a null carrental even if its other fields are set.
                        id?.run {
                            Path.CarRental(
                                id = this,
                                operator = brands[operatorId],
                                category = category.require(),
                                brand = brand.require(),
                                model = model.require(),
                                limitStartTime = limitStartTime
                            )
                        }
                    },
                    carRentalStation = carRentalStation?.run {
                        // Only the operator and id are kept from the station block.
                        Path.CarRentalStation(
                            operator = brands[operatorId],
                            id = id
                        )
                    },
                    bikesharingstation = bikesharingstation?.run {
                        // The availability chance is built only when the station reports one, and
                        // its fields are copied one to one.
                        Path.BikeSharingStation(
                            id = id,
                            name = name,
                            operator = brands[operatorId],
                            chance = chance?.run {
                                Path.BikeSharingStationChance(
                                    origin = origin,
                                    bikes = bikes,
                                    date = date,
                                    stands = stands
                                )
                            }
                        )
                    },
                    kickScooterStation = kickScooterStation?.run {
                        // Kick-scooter stations keep only id, name and the looked-up operator.
                        Path.KickScooterStation(
                            id = id,
                            name = name,
                            operator = brands[operatorId]
                        )
                    },
                    parking = parking?.run {
                        // The operator id comes from parkingChild, not from the parking block
                        // itself.
                        Path.Parking(
                            id = id,
                            operator = brands[parkingChild.operatorId]
                        )
                    },
                    ridesharing = userjourneys?.takeIf { it.isNotEmpty() }?.get(0)?.run {
                        // Only the first user journey is used, and an empty or null list gives
                        // null. lowerLabel is the enclosing path's origin, and the operator is the
                        // journey-level ridesharingOperator, so every path of one journey resolves
                        // the same operator.
                        Path.Ridesharing(
                            id = id,
                            lowerLabel = path.origin,
                            operator = brands[this@toJourney.ridesharingOperator],
                            availableSeats = vehicle.availableSeats,
                            placesAvailability = vehicle.placesAvailability,
                            alias = user.alias,
                            imageUrl = user.imageUrl,
                            ridesharingmode = ridesharingmode,
                            departure = departure,
                            fromLatitude = from.addressId,
                            toLatitude = to.addressId
                        )
                    },
                    ridesharingads = ridesharingads.firstOrNull()?.run {
                        // Only the first ride-sharing ad is converted, and any further ads are
                        // ignored.
                        Path.RidesharingAd(
                            id = id,
                            alias = user?.alias.require(),
                            imageUrl = user.imageUrl
                        )
                    },
                    waitTime = waittime.require(),
                    price = cost.takeUnless { it == -1 },
                    disruptions = disruptions?.mapNotNullSafe {
                        // A null disruptions list stays null here instead of becoming empty, and
                        // each entry's title and message go through require().
                        Path.Disruption(
                            id = it.id,
                            title = it.title.require(),
                            message = it.message.require(),
                            category = it.category,
                            criticity = it.criticity
                        )
                    },
                    taxiRide = taxiRides?.run {
                        // Each taxi ride is copied together with its driver's association, name,
                        // city and phone number.
                        Path.Taxi(
                            maxTime = maxTime,
                            minTime = minTime,
                            rides = rides.mapNotNullSafe {
                                Path.Taxi.Ride(
                                    carDuration = it.carDuration,
                                    waitDuration = it.waitDuration,
                                    driver = Path.Taxi.Driver(
                                        association = it.driver.association,
                                        name = it.driver.name,
                                        city = it.driver.city,
                                        phoneNumber = it.driver.phoneNumber,
                                    )
                                )
                            }
                        )
                    },
                    rideSharingParkWrapper = runCatching {
                        // Any exception thrown while building the park, including from the
                        // require() calls, is caught. Only rideSharingParkWrapper becomes null, so
                        // the rest of the path is still built.
                        rideSharingPark?.run {
                            Path.RideSharingParkWrapper(
                                access = access.require(),
                                carPath = carPath.require().run {
                                    Path.RideSharingParkWrapper.CarPath(
                                        mode = Modes.fromEnumNullable(mode).require(),
                                        shape = shape.require(),
                                        origin = origin.require()
                                    )
                                },
                                rideSharingPark = rideSharingPark.require().run {
                                    Path.RideSharingParkWrapper.RideSharingPark(
                                        id = id.require(),
                                        name = name.require(),
                                        operatorId = operatorId,
                                        capacity = capacity.require { -1 },
                                        city = city.require { "" },
                                        latitude = lat.require(),
                                        longitude = lon.require(),
                                        actions = actions.toPlaceTypeAction()
                                    )
                                }
                            )
                        }
                    }.onFailure {
                        // Logged at debug level when the park block is present but could not be
                        // converted.
                        Log.d("JourneysRes", "Could not convert into a ride sharing park, missing info")
                    }.getOrNull(),
                    via = runCatching {
                        // Like the ride-sharing park, a failure building via turns it into null,
                        // but here nothing is logged.
                        via?.run {
                            Path.Via(
                                code = code,
                                name = name.require(),
                            )
                        }
                    }.getOrNull()
                )
            }
        },
        score = Score(score.require().value.require()),
        totalCost = totalcost.require(),
        totalDistanceWalker = totaldistancewalker.require(),
        totalTime = totaltime.require(),
        totalTimeWalker = totaltimewalker.require(),
        fareAvailability = fareAvailability?.let { FareAvailability.valueOf(it) },
        fareInformations = fareinformations.mapNotNullSafe {
            // Entries whose ticket is rejected by attemptTakeTicket give null. Inside run the
            // receiver is the ticket, so name, cost and the other fields are the ticket's, not the
            // entry's.
            it.attemptTakeTicket()?.run {
                FareInformation(
                    name = name?.setNullIfBlank().require(),
                    cost = cost.require(),
                    currency = currency.require { "EUR" },
                    isTransitPass = isTransitPass.require { false },
                    actions = actions.toPlaceTypeAction()
                )
            }
        },
        pricing = runCatching {
            // Any exception while building pricing makes the whole pricing null while the journey
            // is kept. For example, a fareAvailability or fareSubscriptionCoverage string that
            // matches no enum constant name exactly makes valueOf throw, and pricing is dropped.
            pricing?.run {
                Pricing(
                    totalCost = totalcost.require(),
                    currency = currency.require { "EUR" },
                    fareAvailability = fareAvailability?.let { FareAvailability.valueOf(it) },
                    fareInformations = fareinformations.mapNotNullSafe {
                        // The same ticket filter as the journey-level fare list is applied, so
                        // rejected tickets never reach pricing either.
                        it.attemptTakeTicket()?.run {
                            FareInformation(
                                name = name.require(),
                                cost = cost.require(),
                                currency = currency.require { "EUR" },
                                isTransitPass = isTransitPass.require { false },
                                actions = actions.toPlaceTypeAction()
                            )
                        }
                    },
                    pricingInformation = pricingInformation?.run {
                        // Title and description are passed by position. The link is built only
                        // when the block carries one, with both url and label passed through
                        // require().
                        PricingInformation(
                            title.require(),
                            description.require(),
                            link?.run {
                                PricingInformation.Link(
                                    url = url.require(),
                                    label = label.require()
                                )
                            }
                        )
                    },
                    fareSubscriptionCoverage = fareSubscriptionCoverage?.let { FareSubscriptionCoverage.valueOf(it) },
                    fareLabels = fareLabels,
                    displayFareDetails = displayFareDetails
                )
            }
        }.getOrNull(),
        summaryCode = summaryCode
    )

// Use an additional filter to ensure empty tickets won't be displayed
private fun JourneysResponse.Group.ResultJourney.Journey.FareInformation.attemptTakeTicket(): JourneysResponse.Group.ResultJourney.Journey.FareInformation.FareInformationTicket? {
    // A ticket is kept only when its name is still non-null after setNullIfBlank and its cost is
    // non-null. Otherwise null is returned, which the callers' mapNotNullSafe lambdas pass on for
    // that entry.
    return ticket?.takeIf { ticket ->
        ticket.name?.setNullIfBlank() != null && ticket.cost != null
    }.also { ticket ->
        if (ticket == null) {
            // Because also runs on the takeIf result, this logs both when the entry has no ticket
            // and when the ticket fails the check.
            Log.d("JourneyRes", "Skipped parsing fare information, name was blank/null or cost wasn't there")
        }
    }
}
