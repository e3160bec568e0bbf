package fr.nornetor.core.itinerary.webservices;

import okhttp3.Response;

/** The answer of an [ItineraryClient] call: its result, or the failed response (null without one) and the error. */
public interface ItineraryClientCallback<T>
{
    void success(T result);

    /**
     * Check response for null before reading it; error carries the cause.
     */
    void failure(Response response, Throwable error);
}
