package fr.nornetor.core.itinerary.webservices;

import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.itinerary.ItineraryRequest;

import java.util.List;

import okhttp3.Call;

/** The Nornetor itinerary service: a search between waypoints, and an itinerary already computed, by its id. */
public interface ItineraryClient
{
    Call loadItineraries(ItineraryRequest itineraryRequest, ItineraryClientCallback<List<Itinerary>> callback);

    Call loadItineraryDetails(String id, ItineraryClientCallback<Itinerary> callback);
}
