package fr.nornetor.core.itinerary.webservices;

import okhttp3.Request;

/** The requests of the Nornetor web services: they ask for JSON. */
public final class RequestBuilders
{
    private RequestBuilders()
    {
    }

    public static Request.Builder common()
    {
        return new Request.Builder().header("Accept", "application/json");
    }
}
