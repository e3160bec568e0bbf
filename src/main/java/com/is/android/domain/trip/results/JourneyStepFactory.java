/*
 * Turns a routing journey into the ordered list of display steps used by trip results. buildSteps
 * walks the journey's paths in order and resolves each path's mode to a Transport. It picks a Step
 * subtype by mode and fills it through one of the private set… helpers. addDefaultStepInfos then
 * stamps the fields every step shares, including the modes of the neighbouring paths, and appends
 * the step. Flight paths are the exception: their airport steps are appended directly, and after
 * the loop the first and last steps are flagged. buildStep does a lighter one-to-one conversion of
 * ride-sharing JourneyStep items, resolving lines through a LineManager.
 */
package com.is.android.domain.trip.results;

import android.content.Context;

import com.calberio.core.data.transport.ModesKt;
import com.calberio.core.data.transport.PoiExtKt;
import com.calberio.core.util.FormatTools;
import com.calberio.instantbase.model.line.Line;
import com.calberio.instantbase.model.line.LineMobilityfacility;
import com.calberio.instantbase.model.locations.parks.Park;
import com.calberio.instantbase.model.locations.parks.ParkAndRide;
import com.calberio.instantbase.model.ridesharing.RideSharingPark;
import com.calberio.instantbase.model.ridesharing.userjourney.UserJourney;
import com.calberio.instantbase.model.ridesharing.userjourney.step.JourneyStep;
import com.calberio.instantbase.model.ridesharing.userjourney.step.VehicleJourneyInfo;
import com.calberio.instantbase.model.schedules.vehiclejourney.VehicleJourney;
import com.calberio.instantbase.model.trip.Journey;
import com.calberio.instantbase.model.trip.TripParameter;
import com.calberio.instantbase.model.trip.results.Indication;
import com.calberio.instantbase.model.trip.results.Path;
import com.calberio.instantbase.model.trip.results.pathinfo.Via;
import com.calberio.instantbase.model.trip.results.pathinfo.flightpathinfo.AirFlightPath;
import com.calberio.instantbase.model.trip.results.step.BikeStep;
import com.calberio.instantbase.model.trip.results.step.PrivateBikeStep;
import com.calberio.instantbase.model.trip.results.step.Step;
import com.calberio.log.Timber;
import com.calberio.model.core.data.transport.Modes;
import com.calberio.model.core.data.transport.Poi;
import com.calberio.model.core.data.transport.Transport;
import com.is.android.Contents;
import com.is.android.R;
import com.is.android.domain.network.location.line.LineManager;
import com.is.android.domain.trip.results.step.AirCheckStep;
import com.is.android.domain.trip.results.step.AirGateStep;
import com.is.android.domain.trip.results.step.AirParkStep;
import com.is.android.domain.trip.results.step.AirResumeStep;
import com.is.android.domain.trip.results.step.AirSecurityStep;
import com.is.android.domain.trip.results.step.BikeParkStep;
import com.is.android.domain.trip.results.step.BikeSharingStationStep;
import com.is.android.domain.trip.results.step.CarCheckinAndParkStep;
import com.is.android.domain.trip.results.step.CarRentalStep;
import com.is.android.domain.trip.results.step.CarStep;
import com.is.android.domain.trip.results.step.FreeFloatingVehicleStep;
import com.is.android.domain.trip.results.step.KickScooterStationStep;
import com.is.android.domain.trip.results.step.KickScooterStep;
import com.is.android.domain.trip.results.step.PTStep;
import com.is.android.domain.trip.results.step.ParkAndRideStep;
import com.is.android.domain.trip.results.step.ParkStep;
import com.is.android.domain.trip.results.step.RideHailingStep;
import com.is.android.domain.trip.results.step.RideSharingParkStep;
import com.is.android.domain.trip.results.step.RideSharingStep;
import com.is.android.domain.trip.results.step.SecureBikeParkStep;
import com.is.android.domain.trip.results.step.TODStep;
import com.is.android.domain.trip.results.step.ViaStep;
import com.is.android.domain.trip.results.step.VtcStep;
import com.is.android.domain.trip.results.step.WaitingStep;
import com.is.android.domain.trip.results.step.WalkStep;
import com.is.android.tools.date.DateTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Step factory per path.
 * <p>
 * Use the mode from path, to create corresponding steps.
 * </p>
 * <p>
 * Also, we inject the combined useful informations between pair of steps.
 * So a step knows the mode of the previous and next paths.
 * </p>
 */
public class JourneyStepFactory {

    /**
     * Private constructor: every member is static, so the class is never instantiated.
     */
    private JourneyStepFactory() {
    }


    /**
     * Builds the steps of the journey, one step per path (a flight path may add several).
     */
    static List<Step> buildSteps(Context context, TripParameter tripParameter, Journey journey, boolean renderV2, boolean modeFavorite) {

        // Steps are appended in path order; a single flight path may append up to three steps,
        // while most other paths append one or none.
        ArrayList<Step> listSteps = new ArrayList<>();

        // The journey-level park is read once and shared by the FLIGHT, AIRPARK and PARK branches;
        // it may be null, and each branch checks it before use.
        Park park = Journey.getPark(journey);

        // currentPath counts only steps that went through addDefaultStepInfos, while pathIndex
        // counts every path, skipped ones included. The two drift apart whenever a path yields no
        // step or yields flight steps. addDefaultStepInfos uses pathIndex to find neighbouring
        // paths.
        int currentPath = 0;
        int pathIndex = -1;
        for (Path path : journey.getPaths()) {
            // Incremented before any continue, so pathIndex always equals the path's position in
            // journey.getPaths().
            pathIndex++;
            Transport transport = Transport.from(path.getMode());
            Step step = null;
            // A mode string that Transport.from does not resolve is logged as a warning, not
            // thrown, and the loop moves on to the next path.
            if (transport == null) {
                Timber.w(new Exception("Unknown \"transport\"" + path.getMode()));
                continue;
            }

            // Only the kick-scooter-station POI produces a step here; any other POI value leaves
            // step null, and the path is skipped without logging.
            if (transport instanceof Transport.Poi) {
                switch (((Transport.Poi) transport).getPoi()) {
                    case KICKSCOOTERSTATION:
                        KickScooterStationStep kickScooterStationStep = new KickScooterStationStep(path.getKickScooterStation());
                        kickScooterStationStep.setActions(path.getActions());
                        kickScooterStationStep.setStartPoint(path.getStart());
                        kickScooterStationStep.setTotalcost(path.getCost());
                        // The colour comes from the POI colour table rather than from the modes
                        // colour table used by the other branches.
                        kickScooterStationStep.setModeColor(PoiExtKt.getColorRes(Poi.KICKSCOOTERSTATION));
                        step = kickScooterStationStep;
                        break;
                }
            } else if (transport instanceof Transport.Step) {
                // aucun step n'est créé pour ce type de transport
            } else if (transport instanceof Transport.Mode) {
                // Vérifie si un des paths contient un FreeFloatingVehicle

                boolean hasFreeFloatingPath = false;
                // Scans the whole journey, not just the current path. If any path carries
                // free-floating vehicle information, the BIKE and KICKSCOOTER cases below build
                // FreeFloatingVehicleStep. The scan is repeated for each Mode path.
                for (Path originalPath : journey.getPaths()) {
                    if (originalPath.getFreeFloatingVehicleInformation() != null) {
                        hasFreeFloatingPath = true;
                        break;
                    }
                }


                // Each case either assigns step, which then gets the common fields after the
                // switch, or leaves it null so the path contributes nothing; FLIGHT adds its own
                // steps instead.
                Modes mode = ((Transport.Mode) transport).getMode();
                switch (mode) {
                    case WAITING:
                        step = new WaitingStep();
                        break;
                    case WALK: {
                        WalkStep walkStep = null;
                        // The WalkStep is only created when the raw mode string maps back to WALK
                        // through Modes.Companion.fromEnum.
                        if (Modes.Companion.fromEnum(path.getMode()) == Modes.WALK) {
                            walkStep = new WalkStep();
                            step = walkStep;
                        }
                        // With legacy rendering (renderV2 false), the first indication becomes the
                        // segment description and the rest form the list; V2 shows the whole list.
                        boolean displayOnlyFirstAsSegmentDescription = !renderV2;

                        // Works on a shallow copy, so removing the first entry below leaves the
                        // path's own indication list intact; the cast requires getIndications to
                        // return an ArrayList.
                        ArrayList<Indication> leFreeListIndication = (ArrayList<Indication>) ((ArrayList<Indication>) path.getIndications()).clone();

                        if (displayOnlyFirstAsSegmentDescription) {
                            // Example: indications [A, B, C] give A's instruction as the first
                            // indication and [B, C] as the list. An empty list instead yields the
                            // Go_to string, a space and the end point's name, and no list is set.
                            if (!leFreeListIndication.isEmpty()) {
                                walkStep.setFirstIndication(path.getIndications().get(0).getInstruction());
                                leFreeListIndication.remove(0);
                                walkStep.setIndications(leFreeListIndication);
                            } else {
                                walkStep.setFirstIndication(context.getResources().getString(R.string.Go_to) + " " + path.getEnd().getName());
                            }
                        } else {
                            walkStep.setIndications(leFreeListIndication);
                        }


                        // Without projections the step still gets a shape, built by
                        // setRouteProjectionFake from the path's start and end points.
                        if (path.getRouteProjections() != null && path.getRouteProjections().length > 0) {
                            walkStep.setRouteProjection(path.getRouteProjections());
                        } else {
                            walkStep.setRouteProjectionFake(path.getStart(), path.getEnd());
                        }

                        Via via = path.getVia();
                        if (via != null) {
                            // The via is flagged as an exit when the step at index currentPath - 1
                            // is a public transport step. This needs more than one step already in
                            // the list, so a walk that follows a lone first step is never flagged.
                            if (listSteps.size() > 1 && listSteps.get(currentPath - 1) instanceof PTStep) {
                                via.setExit(true);
                            }


                            walkStep.setVia(via);
                        }

                        // Distance is truncated to int, as in the other branches.
                        walkStep.setDistance((int) path.getDistance());
                        break;
                    }
                    case BIKESHARINGSTATION: {
                        BikeSharingStationStep bssStep = new BikeSharingStationStep(path.getBikesharingstation());
                        step = bssStep;

                        bssStep.setActions(path.getActions());
                        bssStep.setStartPoint(path.getStart());
                        bssStep.setTotalcost(path.getCost());
                        //Get color by vehicle mode
                        step.setModeColor(ModesKt.getColorRes(Modes.valueOf(path.getMode())));
                        break;
                    }
                    case RIDESHARINGAD:
                        // A plain Step that carries only the shape, when the path has one, plus
                        // the common fields added after the switch.
                        step = new Step();
                        if (path.hasShape()) {
                            step.setEncodedshapes(path.getRouteProjections());
                        }
                        break;
                    // Check-in and check-out paths yield no step and are not logged.
                    case RIDESHARINGCHECKIN:
                        break;
                    case RIDESHARINGCHECKOUT:
                        break;
                    case RIDESHARING: {
                        RideSharingStep rStep = new RideSharingStep();
                        step = rStep;

                        setRideSharingStep(journey, path, rStep);
                        break;
                    }
                    case VIASTEP: {
                        step = new ViaStep();
                        break;
                    }
                    case CARCHECKIN: {
                        // addDefaultStepInfos later sets the mode again from the path's own mode
                        // string.
                        step = new CarCheckinAndParkStep();
                        step.setDistance((int) path.getDistance());
                        step.setMode(Modes.CARCHECKIN);
                        break;
                    }
                    case CARSTREETPARK: {
                        step = new CarCheckinAndParkStep();
                        step.setDistance((int) path.getDistance());
                        step.setMode(Modes.CARSTREETPARK);
                        break;
                    }
                    case CAR: {
                        CarStep cStep = new CarStep();
                        step = cStep;

                        setCarStep(context, path, cStep);
                        break;
                    }
                    case RSP: {
                        RideSharingParkStep rspStep = new RideSharingParkStep();
                        step = rspStep;

                        RideSharingPark rideSharingPark = path.getRideSharingPark();

                        if (path.getStart() != null) {
                            rspStep.setParkName(path.getStart().getName());
                        }

                        // Example: 12 parking spots give "12 " followed by the places string
                        // resource.
                        rspStep.setTotalPlaces(path.getParkingSpots() + " " + context.getResources().getString(R.string.places));

                        // Availability, capacity and the park object are copied only when the path
                        // carries a ride-sharing park.
                        if (path.getRideSharingPark() != null) {
                            rspStep.setAvailability(rideSharingPark.getAvailability());
                            rspStep.setCapacity(rideSharingPark.getCapacity());
                            rspStep.setAvailableParks(rideSharingPark.getAvailableparks());
                            rspStep.setPark(rideSharingPark);
                        }

                        break;
                    }
                    case PARKANDRIDE: {
                        ParkAndRideStep pStep = new ParkAndRideStep();
                        step = pStep;

                        ParkAndRide parkandride = path.getParkandride();

                        if (path.getStart() != null) {
                            pStep.setParkName(path.getStart().getName());
                        }
                        // Integer division by 60 with no rounding: a duration of 150 becomes "2
                        // min" and 59 becomes "0 min".
                        pStep.setTotalTime(path.getDuration() / 60 + " min");
                        pStep.setTotalPlaces(path.getParkingSpots() + " " + context.getResources().getString(R.string.places));

                        // Without a park-and-ride object the step keeps only its name, time and
                        // place count.
                        if (parkandride != null) {
                            pStep.setAvailability(parkandride.getAvailability());
                            pStep.setCapacity(parkandride.getCapacity());
                            pStep.setAvailableParks(parkandride.getAvailableparks());
                            pStep.setPark(parkandride);
                        }

                        break;
                    }
                    case PBIKE:
                        step = new PrivateBikeStep();
                        // Private bike paths set their own from and to stops, which is why
                        // addDefaultStepInfos skips those two fields for this type.
                        setPrivateBikeStep(path, (PrivateBikeStep) step);
                        break;
                    case BIKE:
                        // Relies on hasFreeFloatingPath computed above: one free-floating path
                        // anywhere in the journey turns every BIKE path into a free-floating step.
                        if (hasFreeFloatingPath) {
                            step = new FreeFloatingVehicleStep();
                            setFreeFloatingVehicleStep(path, (FreeFloatingVehicleStep) step);
                        } else {
                            step = new BikeStep();
                            setBikeStep(path, (BikeStep) step);
                        }
                        break;
                    // Scooter and free-floating car paths always become free-floating steps,
                    // whatever the other paths hold.
                    case SCOOTER:
                    case FREEFLOATINGCAR:
                        step = new FreeFloatingVehicleStep();
                        setFreeFloatingVehicleStep(path, (FreeFloatingVehicleStep) step);
                        break;
                    case KICKSCOOTER:
                        if (hasFreeFloatingPath) {
                            step = new FreeFloatingVehicleStep();
                            setFreeFloatingVehicleStep(path, (FreeFloatingVehicleStep) step);
                        } else {
                            step = new KickScooterStep();
                            setKickScooterStep(path, (KickScooterStep) step);
                        }
                        break;

                    case VTC: {
                        VtcStep vtcStep = new VtcStep();
                        step = vtcStep;

                        setVtcStep(context, path, vtcStep);
                        break;
                    }

                    case PRIVATETAXI: {
                        // Cost, ride-hailing info and actions go through the constructor; the
                        // departure is the journey's real start, not the path's.
                        RideHailingStep rideHailingStep = new RideHailingStep(path.getCost(), path.getRideHailingInfo(), path.getActions());
                        step = rideHailingStep;

                        step.setDeparture(journey.getRealstartdatetime());

                        setRideHailingStep(context, path, rideHailingStep);
                        break;
                    }

                    case BIKEPARK:
                        step = new BikeParkStep(path.getBikePark());
                        break;

                    case SECUREBIKEPARK:
                        // getSecureBikePark() is dereferenced directly, so a SECUREBIKEPARK path
                        // must carry that object.
                        step = new SecureBikeParkStep(path.getSecureBikePark().getSecureBikePark());
                        break;

                    case TOD:
                        // A TOD step is created only when the path has a vehicle journey with a
                        // line; otherwise step stays null and the path is dropped without logging.
                        if (path.getVehiclejourney() != null && path.getVehiclejourney().getLine() != null) {
                            Integer bookingDuration = null;
                            String bookingComment = null;
                            if (path.getBooking() != null) {
                                // A zero duration and an empty message are treated like absent
                                // values and passed to the constructor as null.
                                if (path.getBooking().getDuration() != null && path.getBooking().getDuration() != 0) {
                                    bookingDuration = path.getBooking().getDuration();
                                }
                                if (path.getBooking().getMessage() != null && !path.getBooking().getMessage().isEmpty()) {
                                    bookingComment = path.getBooking().getMessage();
                                }
                            }

                            step = new TODStep(path.getCost(),
                                    bookingDuration,
                                    path.getActions(),
                                    path.getOperatorId(),
                                    path.getVehiclejourney().getLine(),
                                    bookingComment);
                        }
                        break;

                    case CARRENTALCHECKIN:
                    case CARRENTAL:
                        // Both rental modes share one step type; its departure and arrival span
                        // the whole journey, from its real start to its arrival date-time.
                        CarRentalStep crStep = new CarRentalStep();
                        step = crStep;

                        step.setDeparture(journey.getRealstartdatetime());
                        step.setArrival(journey.getArrivaldatetime());

                        setCarRentalStep(context, path, crStep);

                        break;
                    case FLIGHT:
                        // With a journey park the airport steps are built from it; otherwise they
                        // use the flight path's stop area.
                        boolean hasHomeToPark = (park != null);

                        // Outbound case, where the trip parameter's destination has mode value 7.
                        // Steps go straight into listSteps while step stays null, so they get none
                        // of the common fields and currentPath does not advance.
                        if (tripParameter != null && tripParameter.getTo().getMode() == 7) {
                            AirFlightPath fp = path.getFlightpath();
                            AirCheckStep airCheckStep;
                            AirSecurityStep airSecurityStep;
                            if (hasHomeToPark) {
                                airCheckStep = new AirCheckStep(fp.getAircheck(), park, false, fp.getAlreadycheckedIn(), false);
                                // When already checked in, the security step gets the time to
                                // security from the air park (or the stop area in the other
                                // branch) and the park's time mode; the stop-area variant passes
                                // an empty time mode.
                                if (fp.getAlreadycheckedIn()) {
                                    airSecurityStep = new AirSecurityStep(fp.getAirsecurity(), fp.getAircheck(), fp.getAirpark().getTimetosecurity(), park.getTimemode(), fp.getAlreadycheckedIn());
                                } else {
                                    airSecurityStep = new AirSecurityStep(fp.getAirsecurity(), fp.getAircheck(), fp.getAlreadycheckedIn());
                                }
                            } else {
                                airCheckStep = new AirCheckStep(fp.getAircheck(), fp.getAirstoparea(), false, fp.getAlreadycheckedIn(), false);

                                if (fp.getAlreadycheckedIn()) {
                                    airSecurityStep = new AirSecurityStep(fp.getAirsecurity(), fp.getAircheck(), fp.getAirstoparea().getTimetosecurity(), "", fp.getAlreadycheckedIn());
                                } else {
                                    airSecurityStep = new AirSecurityStep(fp.getAirsecurity(), fp.getAircheck(), fp.getAlreadycheckedIn());
                                }
                            }
                            // The already-checked-in flag is passed to the constructor and also
                            // set explicitly on the security step.
                            if (fp.getAlreadycheckedIn()) {
                                airSecurityStep.setIsAlreadyCheckIn(true);
                            }

                            AirGateStep airGateStep = new AirGateStep(fp.getAirgate(), fp, fp.getAirsecurity(), path);

                            // Outbound order is check, security, gate; an already checked-in
                            // traveller gets only security and gate.
                            if (!fp.getAlreadycheckedIn()) {
                                listSteps.add(airCheckStep);
                            }
                            listSteps.add(airSecurityStep);
                            listSteps.add(airGateStep);

                        } else if (tripParameter != null && tripParameter.getFrom().getMode() == 7) {
                            // Inbound case, where the origin has mode value 7: a resume step is
                            // added, then a check step unless already checked in. When neither end
                            // has mode 7, or there is no trip parameter, the flight path yields no
                            // step.
                            AirFlightPath fp = path.getFlightpath();
                            AirCheckStep airCheckStep;
                            if (hasHomeToPark) {
                                airCheckStep = new AirCheckStep(fp.getAircheck(), park, true, fp.getAlreadycheckedIn(), true);
                            } else {
                                airCheckStep = new AirCheckStep(fp.getAircheck(), fp.getAirstoparea(), true, fp.getAlreadycheckedIn(), true);
                            }

                            AirResumeStep airResumeStep = new AirResumeStep(fp, path, hasHomeToPark);

                            listSteps.add(airResumeStep);
                            if (!fp.getAlreadycheckedIn()) {
                                listSteps.add(airCheckStep);
                            }
                        }
                        break;
                    case AIRPARK: {
                        AirParkStep apStep = new AirParkStep();
                        step = apStep;

                        // Park details come from the journey park; stepAirPark reads
                        // path.getStart() without a null check.
                        stepAirPark(context, park, path, apStep);

                        break;
                    }
                    case BUS:
                    case RAPIDTRANSIT:
                    case REGIONALRAIL:
                    case METRO:
                    case FERRY:
                    case FUNICULAR:
                    case RAILSHUTTLE:
                    case TRAIN:
                    case TRAMWAY:
                    case COACH:
                    case AERIALLIFT:
                    case LOCALTRAIN:
                        // Les modes ci-dessus sont considérés comme des modes "PUBLIC TRANSPORT"
                        if (path.getVehiclejourney() != null && path.getVehiclejourney().getLine() != null) {
                            // Public transport needs both a vehicle journey and its line; without
                            // them the else branch logs a warning and the path yields no step.
                            PTStep ptStep = new PTStep();
                            step = ptStep;

                            setPTStepData(path, ptStep);
                        } else {
                            Timber.w(
                                    new Exception("We did not receive a vehicle journey, or a line. That's bad, and the resulting journey will probably be screwed up. But let's not allow ourselves a crash because we're missing data.")
                            );
                        }
                        break;

                    case PARK: {
                        ParkStep pStep = new ParkStep();
                        step = pStep;

                        setParkStep(context, park, path, pStep);
                        break;
                    }
                    default:
                        // Any other mode is only logged at info level and yields no step.
                        notifyStepNotCreated(path);
                }
            }

            // Flight steps never reach this point, because that branch adds to listSteps itself.
            if (step != null) {
                addDefaultStepInfos(listSteps, path, step, pathIndex, journey, tripParameter, renderV2, modeFavorite);
                currentPath++;
            }
        }

        // The flags go on whatever ends the list, so a flight step can be marked first or last,
        // and a single step gets both flags. The Kotlin helper runs last, over the complete list.
        if (!listSteps.isEmpty()) {
            listSteps.get(0).setFirstStep(true);
            listSteps.get(listSteps.size() - 1).setLastStep(true);
            JourneyStepFactoryKtKt.setAvoidDeparturesAndArrivals(listSteps);
        }

        return listSteps;
    }

    /**
     * Logs the path and its raw mode at info level, for modes the switch does not handle.
     */
    private static void notifyStepNotCreated(Path path) {
        Timber.i("Could not create a step for path item " + path);
        Timber.i("Mode for this path is " + path.getMode());
    }

    /**
     * Add stuff to all steps.
     */
    private static void addDefaultStepInfos(ArrayList<Step> listSteps, Path path, Step step, int currentstep, Journey journey, TripParameter initialParam, boolean isSegmentV2, boolean modeFavorite) {

        // Stamps the fields every step shares, then appends the step, so the caller must finish
        // the type-specific filling first. Private bike steps keep the stops already set by
        // setPrivateBikeStep.
        if (!(step instanceof PrivateBikeStep)) {
            step.setFromStop(path.getStart());
            step.setToStop(path.getEnd());
        }
        // Transport and mode are always reset from the path here, overriding any mode a branch set
        // earlier.
        step.setTransport(Transport.from(path.getMode()));
        step.setMode(Modes.Companion.fromEnum(path.getMode()));


        //ajoute le mode suivant
        if (currentstep < journey.getPaths().size() - 1) {
            // Neighbours are looked up by path index in journey.getPaths(), so a neighbour may be
            // a path that produced no step. Example: with three paths, index 0 gets only a next
            // mode, index 2 only a previous mode, and index 1 both.
            step.setNextMode(Modes.Companion.fromEnum(journey.getPaths().get(currentstep + 1).getMode()));
            step.setNextTransport(Transport.from(journey.getPaths().get(currentstep + 1).getMode()));
        }

        //ajoute le mode precedent
        if (currentstep >= 1) {
            step.setPreviousMode(Modes.Companion.fromEnum(journey.getPaths().get(currentstep - 1).getMode()));
            step.setPreviousTransport(Transport.from(journey.getPaths().get(currentstep - 1).getMode()));

        }

        Date lDepartDate = path.getDepartureDate();
        Date lArriveeDate = path.getArrivalDate();

        String departureHour = "";
        if (lDepartDate != null) {
            // A missing date leaves an empty string; otherwise V2 formats with the H symbol and
            // legacy uses getHours.
            departureHour = isSegmentV2 ? DateTools.getHoursWithHSymbol(lDepartDate) : DateTools.getHours(lDepartDate);
        }

        String arrivalHour = "";
        if (lArriveeDate != null) {
            arrivalHour = isSegmentV2 ? DateTools.getHoursWithHSymbol(lArriveeDate) : DateTools.getHours(lArriveeDate);
        }

        step.setDepartureHour(departureHour);
        step.setArrivalHour(arrivalHour);
        if (lArriveeDate != null) {
            // arrivalAt is set as epoch milliseconds only when there is an arrival date; otherwise
            // the step keeps its default.
            step.setArrivalAt(lArriveeDate.getTime());
        }

        step.setOrigin(path.getOrigin());

        // The duration is truncated to int.
        step.setDuration((int) path.getDuration());

        // Steps built for a favourite are marked not editable.
        step.setEditable(!modeFavorite);
        if(initialParam != null) {
            // Without a trip parameter the accessibility display flag is left unchanged.
            step.setDisplayAccessibilies(initialParam.shouldDisplayAccessibilityInfoInJourney());
        }

        step.setExitPoint(path.getExitPoint());

        step.setNotes(path.getNotes());

        step.setFareInformation(path.getFareInformation());

        // Appended only after every shared field is set.
        listSteps.add(step);
    }

    /**
     * Copies vehicle journey, line and stop data onto a public transport step. The vehicle journey
     * and line are null-checked here, but the path start and end are read unconditionally and must
     * be non-null.
     */
    private static void setPTStepData(Path path, PTStep ptstep) {
        VehicleJourney vehicleJourney = path.getVehiclejourney();
        if (vehicleJourney != null) {
            Line line = vehicleJourney.getLine();

            ptstep.setVehiclejourneyid(vehicleJourney.getId());
            ptstep.setLineMobilityfacility(vehicleJourney.getLineMobilityfacility());
            ptstep.setName(vehicleJourney.getName());
            ptstep.setDestinationDisplay(vehicleJourney.getDestinationdisplay());
            ptstep.setDirection(vehicleJourney.getDirection());

            // Defaults to no PMR access; it becomes true only when the LineManager's copy of the
            // line has a mobility facility reporting PMR.
            ptstep.setPmr(false);
            if (line != null) {
                // Writes the colour URL values into the colour fields of the path's own Line
                // object, which is then stored on the step, so the change is visible through the
                // path as well.
                line.setColor(line.getColoururl());
                line.setTextcolor(line.getTextcoloururl());

                ptstep.setLine(line);

                // The mobility facility comes from the app-wide LineManager reached through
                // Contents, not from the path's line.
                Line predictLine = Contents.get().getLineManager().getLineById(line.getId());

                if (predictLine != null) {
                    LineMobilityfacility mobilityfacility = predictLine.getMobilityfacility();
                    if (mobilityfacility != null) {
                        ptstep.setPmr(mobilityfacility.isPmr());
                    }
                }
            }

        }
        ptstep.setDepartureStation(path.getStart().getName());//paramettre de path.getStart()
        ptstep.setDepartureStopAreaId(path.getStart().getStopareaid());//paramettre de path.getStart()
        ptstep.setDepartureStopAreaLat(path.getStart().getLat());//path.getStart()
        ptstep.setDepartureStopAreaLon(path.getStart().getLon());//path.getStart()
        ptstep.setArrivalStation(path.getEnd().getName());
        ptstep.setArrivalStopAreaId(path.getEnd().getStopareaid());//paramettre de path.getEnd()

        // The stop points are copied into a new list, so the step does not share the path's
        // collection.
        ptstep.setSteps(new ArrayList<>(path.getStoppoints()));//path.getStoppoints() tableau des stoppoints
        if (path.getRouteProjections() != null && path.getRouteProjections().length > 0) {
            ptstep.setRouteProjection(path.getRouteProjections());
        }
        ptstep.setDisruptions(path.getDisruptions());
        ptstep.setActions(path.getActions());

        // Same booking rules as the TOD branch: a zero duration and an empty message are ignored.
        if (path.getBooking() != null) {
            if (path.getBooking().getDuration() != null && path.getBooking().getDuration() != 0) {
                ptstep.setBookingDuration(path.getBooking().getDuration());
            }

            if (path.getBooking().getMessage() != null && !path.getBooking().getMessage().isEmpty()) {
                ptstep.setComment(path.getBooking().getMessage());
            }
        }
    }

    /**
     * Fills a car step from the path's shape, distance, indications, traffic difference and
     * extended shape.
     */
    private static void setCarStep(Context context, Path path, CarStep cStep) {
        if (path.hasShape()) {
            cStep.setRouteProjection(path.getRouteProjections());
        }
        cStep.setDistance((int) path.getDistance());

        List<Indication> indications = path.getIndications();
        if (indications != null && !indications.isEmpty()) {
            cStep.setIndications(indications);
        }
        // diff = duration minus duration with traffic. Example: 600 and 900 give -300, shown as "+
        // " with the formatted absolute value. A positive diff gets a "-" prefix, and equal
        // durations set no traffic text.
        Long diffTrafficDuration = path.getDuration() - path.getDurationTraffic();
        if (diffTrafficDuration < 0) {
            cStep.setinfosTraffic("+ " + FormatTools.formatMinutes(Math.abs(diffTrafficDuration), context.getString(R.string.suffix_unit_hour) + " " + context.getString(R.string.suffix_unit_minutes)));
        } else if (diffTrafficDuration > 0) {
            cStep.setinfosTraffic("-" + FormatTools.formatMinutes(Math.abs(diffTrafficDuration), context.getString(R.string.suffix_unit_hour)) + " " + context.getString(R.string.suffix_unit_minutes));
        }

        if (path.getExtendedShape() != null) {
            cStep.setSectionInfos(path.getExtendedShape().getSectionInfos());
            cStep.setDistances(path.getExtendedShape().getDistances());
        }
    }

    /**
     * Bike steps keep the full indication list and also show its first instruction separately,
     * unlike the legacy walk branch, which removes it from the list.
     */
    private static void setBikeStep(Path path, BikeStep bStep) {
        //TODO à revoir
        List<Indication> indications = path.getIndications();

        if (indications != null && !indications.isEmpty()) {
            bStep.setFirstIndication(path.getIndications().get(0).getInstruction());
            bStep.setIndications(indications);
        }

        if (path.hasShape()) {
            bStep.setRouteProjection(path.getRouteProjections());
        }

        if (path.getExtendedShape() != null) {
            bStep.setSectionInfos(path.getExtendedShape().getSectionInfos());
            bStep.setDistances(path.getExtendedShape().getDistances());
        }

        if (path.getElevation() != null) {
            bStep.setElevation(path.getElevation());
        }

        bStep.setDistance((int) path.getDistance());

        //Get color by vehicle mode
        bStep.setModeColor(ModesKt.getColorRes(Modes.Companion.fromEnum(path.getMode())));
    }

    /**
     * Same filling as setBikeStep, except the colour is always that of KICKSCOOTER rather than the
     * path's own mode.
     */
    private static void setKickScooterStep(Path path, KickScooterStep kStep) {
        //TODO à revoir
        List<Indication> indications = path.getIndications();

        if (indications != null && !indications.isEmpty()) {
            kStep.setFirstIndication(path.getIndications().get(0).getInstruction());
            kStep.setIndications(indications);
        }

        if (path.hasShape()) {
            kStep.setRouteProjection(path.getRouteProjections());
        }

        if (path.getExtendedShape() != null) {
            kStep.setSectionInfos(path.getExtendedShape().getSectionInfos());
            kStep.setDistances(path.getExtendedShape().getDistances());
        }

        if (path.getElevation() != null) {
            kStep.setElevation(path.getElevation());
        }

        kStep.setDistance((int) path.getDistance());

        //Get color
        kStep.setModeColor(ModesKt.getColorRes(Modes.KICKSCOOTER));
    }

    /**
     * Sets the from and to stops itself, which addDefaultStepInfos relies on by skipping them for
     * this type.
     */
    private static void setPrivateBikeStep(Path path, PrivateBikeStep bStep) {
        //TODO à revoir
        bStep.setFromStop(path.getStart());
        bStep.setToStop(path.getEnd());

        List<Indication> indications = path.getIndications();

        if (indications != null && !indications.isEmpty()) {
            bStep.setFirstIndication(indications.get(0).getInstruction());
            bStep.setIndications(indications);

            // The arrival bike park is read only when the path has indications, so a path without
            // indications never passes one on.
            if (path.getArrivalBikePark() != null) {
                bStep.setArrivalBikePark(path.getArrivalBikePark());
            }
        }

        if (path.getExtendedShape() != null) {
            bStep.setSectionInfos(path.getExtendedShape().getSectionInfos());
            bStep.setDistances(path.getExtendedShape().getDistances());
        }

        if (path.hasShape()) {
            bStep.setRouteProjection(path.getRouteProjections());
        }

        if (path.getElevation() != null) {
            bStep.setElevation(path.getElevation());
        }

        bStep.setDistance((int) path.getDistance());
    }

    /**
     * Fills a free-floating vehicle step; used for SCOOTER and FREEFLOATINGCAR, and for BIKE and
     * KICKSCOOTER when the journey holds a free-floating path.
     */
    private static void setFreeFloatingVehicleStep(Path path, FreeFloatingVehicleStep fStep) {
        //TODO à revoir
        if (path.hasShape()) {
            fStep.setEncodedshapes(path.getRouteProjections());
        }

        fStep.setDistance((int) path.getDistance());

        // The main free-floating information wins; the check-in variant is the fallback, and with
        // neither the step gets no free-floating info.
        if (path.getFreeFloatingVehicleInformation() != null) {
            fStep.setFreeFloatingInfo(path.getFreeFloatingVehicleInformation());
        } else if (path.getFreeFloatingVehicleInformationCheckIn() != null) {
            fStep.setFreeFloatingInfo(path.getFreeFloatingVehicleInformationCheckIn());
        }

        if (path.getActions() != null && !path.getActions().isEmpty()) {
            fStep.setActions(path.getActions());
        }

        fStep.setCost(path.getCost());

        // The mode set here through fromEnumNullable is set again by addDefaultStepInfos through
        // fromEnum; this value is what the colour lookup uses.
        Modes mode = Modes.Companion.fromEnumNullable(path.getMode());
        fStep.setMode(mode);

        //Get color
        fStep.setModeColor(ModesKt.getColorRes(mode));

        List<Indication> indications = path.getIndications();
        if (indications != null && !indications.isEmpty()) {
            fStep.setIndications(indications);
        }
    }

    private static void setVtcStep(Context context, Path path, VtcStep vtcStep) {
        //TODO à revoir
        if (path.hasShape()) {
            // The route projection is set only when the path reports a shape.
            vtcStep.setRouteProjection(path.getRouteProjections());
        }

        vtcStep.setDistance((int) path.getDistance());
        vtcStep.setVtcInfo(path.getVtcInfo());
        vtcStep.setCost(path.getCost());

        List<Indication> indications = path.getIndications();
        if (indications != null && !indications.isEmpty()) {
            vtcStep.setIndications(indications);
        }

        //Get color
        vtcStep.setModeColor(ModesKt.getColorRes(Modes.Companion.fromEnum(path.getMode())));

        vtcStep.setActions(path.getActions());
    }

    /**
     * Sets only shape, distance and colour; cost, ride-hailing info and actions were already
     * passed to the constructor.
     */
    private static void setRideHailingStep(Context context, Path path, RideHailingStep rideHailingStep) {
        //TODO à revoir
        if (path.hasShape()) {
            rideHailingStep.setEncodedshapes(path.getRouteProjections());
        }
        rideHailingStep.setDistance((int) path.getDistance());

        //Get color
        rideHailingStep.setModeColor(ModesKt.getColorRes(Modes.Companion.fromEnum(path.getMode())));
    }

    private static void setCarRentalStep(Context context, Path path, CarRentalStep carRentalStep) {

        // Rental object, station, cost, actions and start point are copied from the path;
        // indications are copied only when non-empty.
        carRentalStep.setDistance((int) path.getDistance());
        carRentalStep.setCarRental(path.getCarRental());
        carRentalStep.setCarRentalStation(path.getCarRentalStation());
        carRentalStep.setCost(path.getCost());

        //Get color by vehicle mode
        carRentalStep.setModeColor(ModesKt.getColorRes(Modes.valueOf(path.getMode())));
        carRentalStep.setActions(path.getActions());

        carRentalStep.setStartPoint(path.getStart());

        List<Indication> indications = path.getIndications();
        if (indications != null && !indications.isEmpty()) {
            carRentalStep.setIndications(indications);
        }
    }

    private static void setRideSharingStep(Journey journey, Path path, RideSharingStep rStep) {
        //TODO à revoir
        if (path.hasShape()) {
            rStep.setRouteProjection(path.getRouteProjections());
        }

        rStep.setDistance((int) path.getDistance());

        path.getIndications();

        //Get color by vehicle mode
        rStep.setModeColor(ModesKt.getColorRes(Modes.valueOf(path.getMode())));

        // Only the first user journey is used; getUserjourneys() must be non-empty, and its first
        // item is cast to UserJourney.
        UserJourney userJourney = (UserJourney) path.getUserjourneys().get(0);
        rStep.setUserJourney(userJourney);
        // Seat figures are copied only when the user journey and its vehicle are both present.
        if (userJourney != null && userJourney.getVehicle() != null) {
            rStep.setAvailableSeats(userJourney.getVehicle().getAvailableseats());
            rStep.setPlacesAvailability(userJourney.getVehicle().isPlacesAvailability());
        }

        // The cost and operator id come from the path, while the ride-sharing operator comes from
        // the journey.
        rStep.setCost(path.getCost());

        //Operator
        rStep.setRidesharingOperator(journey.getRidesharingOperator());
        rStep.setActions(path.getActions());

        rStep.setOperatorId(path.getOperatorId());

        rStep.setOrigin(path.getOrigin());
    }

    /**
     * Labels are built from the path, and path.getStart() must be non-null here. Park figures such
     * as time to check and time to security come from the journey park and are skipped when it is
     * null.
     */
    private static void stepAirPark(Context context, Park park, Path path, AirParkStep apStep) {
        apStep.setParkName(path.getStart().getName());
        // The formatted duration always gets a literal " min" suffix.
        apStep.setTotalTime(FormatTools.formatMinutes(path.getDuration(), context.getString(R.string.suffix_unit_hour)) + " min");
        apStep.setTotalPlaces(path.getParkingSpots() + " " + context.getResources().getString(R.string.places));

        if (park != null) {
            apStep.setAvailability(park.getAvailability());
            apStep.setCapacity(park.getCapacity());
            apStep.setAvailableParks(park.getAvailableparks());
            apStep.setPriceinfo(park.getPriceinfo());
            apStep.setGeneralinfo(park.getGeneralinfo());
            apStep.setTimetocheck(park.getTimetocheck());
            apStep.setTimetosecurity(park.getTimetosecurity());
        }
    }

    /**
     * Like stepAirPark, but the path start is null-checked. The path's actions are written into
     * the shared Park object before it is stored on the step, so the journey's park carries them
     * afterwards.
     */
    private static void setParkStep(Context context, Park park, Path path, ParkStep pStep) {

        if (path.getStart() != null) {
            pStep.setParkName(path.getStart().getName());
        }
        pStep.setTotalTime(FormatTools.formatMinutes(path.getDuration(), context.getString(R.string.suffix_unit_hour)) + " min");
        pStep.setTotalPlaces(path.getParkingSpots() + " " + context.getResources().getString(R.string.places));

        if (park != null) {
            park.setActions(path.getActions());
            pStep.setAvailability(park.getAvailability());
            pStep.setCapacity(park.getCapacity());
            pStep.setAvailableParks(park.getAvailableparks());
            pStep.setPark(park);
        }
    }

    /**
     * Return first "rideSharingPath" found.
     * If you need to manage multi RS segment, use directly paths.
     */
    public static Path rideSharingPathAvailable(Journey journey) {
        // Compares each path's raw mode string with RIDESHARING's mode string and returns the
        // first match in path order, or null when none matches or the journey has no paths.
        for (Path path : journey.getPaths()) {
            if (path.getMode().equals(Modes.RIDESHARING.getMode())) {
                return path;
            }
        }

        return null;
    }

    /**
     * Converts ride-sharing JourneyStep items one-to-one into steps, keeping their order. Public
     * transport modes get a PTStep with line and stop data. Every other mode, including
     * REGIONALRAIL, AERIALLIFT and LOCALTRAIN, becomes a plain Step. Unlike buildSteps, no first
     * or last flags and no neighbour modes are set.
     */
    public static List<Step> buildStep(List<JourneyStep> userJourneySteps, LineManager lineManager) {

        List<Step> newSteps = new ArrayList<>();

        for (JourneyStep userJourneyStep : userJourneySteps) {
            switch (userJourneyStep.getMode()) {
                case BUS:
                case RAPIDTRANSIT:
                case METRO:
                case FERRY:
                case FUNICULAR:
                case RAILSHUTTLE:
                case TRAIN:
                case TRAMWAY:
                case COACH:
                    PTStep ptStep;

                    ptStep = new PTStep();
                    ptStep.setMode(userJourneyStep.getMode());
                    ptStep.setDeparture(userJourneyStep.getDeparture());
                    ptStep.setArrival(userJourneyStep.getArrival());
                    // The encoded shape is stored both as encoded shapes and as the route
                    // projection.
                    ptStep.setEncodedshapes(userJourneyStep.getEncodedshapes());
                    ptStep.setRouteProjection(userJourneyStep.getEncodedshapes());
                    ptStep.setFrom(userJourneyStep.getFrom());
                    ptStep.setTo(userJourneyStep.getTo());
                    ptStep.setDuration(userJourneyStep.getDuration());
                    ptStep.setDistance(userJourneyStep.getDistance());
                    setVehicleJourneyOrLineInfo(userJourneyStep, ptStep, lineManager);

                    newSteps.add(ptStep);
                    break;

                default:
                    Step oStep;
                    oStep = new Step();
                    oStep.setMode(userJourneyStep.getMode());
                    oStep.setDeparture(userJourneyStep.getDeparture());
                    oStep.setArrival(userJourneyStep.getArrival());
                    oStep.setEncodedshapes(userJourneyStep.getEncodedshapes());
                    oStep.setFrom(userJourneyStep.getFrom());
                    oStep.setTo(userJourneyStep.getTo());
                    oStep.setDuration(userJourneyStep.getDuration());
                    oStep.setDistance(userJourneyStep.getDistance());

                    newSteps.add(oStep);
                    break;
            }
        }

        return newSteps;
    }

    /**
     * The line lookup tries the vehicle id first and falls back to the line id of the vehicle
     * journey info only while no line is set. A line missing from the manager leaves the step's
     * line unchanged. With vehicle journey info present, the stops become its list or an empty
     * list; without it, the stops are left untouched.
     */
    private static void setVehicleJourneyOrLineInfo(JourneyStep basic, PTStep detailed, LineManager lineManager) {
        if (basic.getVehicle() != null) {
            Line line = lineManager.getLineById(basic.getVehicle().id);
            if (line != null) {
                detailed.setLine(line);
            }
        }

        if (basic.getVehicleJourneyInfo() != null) {
            VehicleJourneyInfo journeyInfo = basic.getVehicleJourneyInfo();

            if (detailed.getLine() == null) {
                Line line = lineManager.getLineById(basic.getVehicleJourneyInfo().getLineId());
                if (line != null) {
                    detailed.setLine(line);
                }
            }

            if (journeyInfo.hasStops()) {
                detailed.setSteps(journeyInfo.getStops());
            } else {
                detailed.setSteps(new ArrayList<>());
            }
        }
    }

}
